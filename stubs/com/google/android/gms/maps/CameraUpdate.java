/*
 * Stand-in for the Google Maps SDK, whose map Google Play services draws on a device and which
 * Robolectric lacks: only the members MapsActivity and activity_maps use.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move that fits bounds into a width x height area, padding kept clear on each side. */
public final class CameraUpdate {
    public final LatLngBounds bounds;
    public final int width, height, padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
