/*
 * Stand-in for the Google Maps SDK, whose map Google Play services draws on a device and which
 * Robolectric lacks: only the members MapsActivity and activity_maps use.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
