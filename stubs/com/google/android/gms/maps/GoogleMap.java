/*
 * Stand-in for the Google Maps SDK, whose map Google Play services draws on a device and which
 * Robolectric lacks: only the members MapsActivity and activity_maps use.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps its map type, my-location flag, markers and last camera update. */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private int mapType;
    private boolean myLocationEnabled;
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate cameraUpdate;

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Never throws here; the SDK throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdate = update;
    }

    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }
}
