/*
 * Checks the office map under Robolectric: the number of markers, their colour, title and snippet,
 * the camera fit around them, and whether the my-location layer follows the fine-location
 * permission. openMap sets up MapsActivity and takes the GoogleMap from its map fragment. Each
 * test then reads markers and the last camera update from that map.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.DisplayMetrics;

import bt.bpc.bpc_12122018.Activity.MapsActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private static GoogleMap openMap() {
        MapsActivity activity = Robolectric.setupActivity(MapsActivity.class);
        // A one-element array lets the lambda store the map. The returned value is non-null only
        // if getMapAsync calls back before returning, which these tests rely on.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    @Test
    public void officesAreMarkedAndFittedWithoutLocationPermission() {
        GoogleMap map = openMap();
        assertFalse(map.isMyLocationEnabled());
        // The permission test expects the same count, so turning on location adds no markers.
        assertEquals(32, map.getMarkers().size());

        CameraUpdate camera = map.getCameraUpdate();
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, camera.width);
        assertEquals(screen.heightPixels, camera.height);
        // Padding is 20% of the screen width, truncated by the cast. For example, 1080 px gives
        // 216.0, which becomes 216.
        assertEquals((int) (screen.widthPixels * 0.2), camera.padding);
        for (Marker office : map.getMarkers()) {
            assertEquals(BitmapDescriptorFactory.HUE_GREEN, office.getIcon().hue, 0f);
            assertNotNull(office.getTitle());
            assertTrue(office.getSnippet().startsWith("Tel: "));
            LatLng at = office.getPosition();
            // Each office must lie between the south-west and north-east corners of the fitted
            // bounds, on both latitude and longitude.
            assertTrue(at.latitude >= camera.bounds.southwest.latitude && at.latitude <= camera.bounds.northeast.latitude);
            assertTrue(at.longitude >= camera.bounds.southwest.longitude && at.longitude <= camera.bounds.northeast.longitude);
        }
    }

    @Test
    public void myLocationIsOnOnceThePermissionIsGranted() {
        // The grant comes before the activity starts, so setup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoogleMap map = openMap();
        assertTrue(map.isMyLocationEnabled());
        assertEquals(32, map.getMarkers().size());
    }
}
