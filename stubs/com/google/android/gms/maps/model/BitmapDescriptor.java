/*
 * Stand-in for the Google Maps SDK, whose map Google Play services draws on a device and which
 * Robolectric lacks: only the members MapsActivity and activity_maps use.
 */
package com.google.android.gms.maps.model;

/** A default marker image of the given hue. */
public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
