/*
 * Stand-in for the Google Maps SDK, whose map Google Play services draws on a device and which
 * Robolectric lacks: only the members MapsActivity and activity_maps use.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
