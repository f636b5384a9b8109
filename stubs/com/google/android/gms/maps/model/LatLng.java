/*
 * Stand-in for the Google Maps SDK, whose map Google Play services draws on a device and which
 * Robolectric lacks: only the members MapsActivity and activity_maps use.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given; the SDK clamps latitude to -90..90 and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
