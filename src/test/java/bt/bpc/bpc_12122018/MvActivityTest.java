/*
 * Runs MvActivity against MockWebServer at the API base URL and checks the list it fills from the
 * tariffs reply, once for a good reply and once for a 500. The reply is queued before the activity
 * is set up. idleUntil then waits for the adapter, because Retrofit delivers on the main looper.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bt.bpc.bpc_12122018.Activity.MvActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MvActivityTest {
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();
    private final MockWebServer server = api.server;

    @Test
    public void listsOneRowPerMediumVoltageTariff() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"medium_voltage\":[{\"category\":\"MV industries\",\"rate\":1.98},"
                + "{\"category\":\"MV institutions\",\"rate\":2.59}],\"high_voltage\":[{\"category\":\"HV\",\"rate\":1.5}],"
                + "\"low_voltage\":[{\"category\":\"LV\",\"rate\":3.1}]}"));
        // The reply must be queued before setup so that the request made while the activity starts
        // gets it.
        ListView list = Robolectric.setupActivity(MvActivity.class).findViewById(R.id.lview1);
        TestSupport.idleUntil(() -> list.getAdapter() != null);

        assertEquals("/v1/tariffs/", server.takeRequest().getPath());
        // Two medium-voltage entries give two rows; the high- and low-voltage lists are not shown.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second entry, and the null convertView makes the adapter inflate a new
        // row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("MV institutions", ((TextView) row.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals("2.59", ((TextView) row.findViewById(R.id.tvRate)).getText().toString());
    }

    @Test
    public void serverErrorLeavesTheListEmpty() throws Exception {
        // A 500 gives no parsed body, yet an adapter is still set, and it is empty.
        server.enqueue(new MockResponse().setResponseCode(500));
        ListView list = Robolectric.setupActivity(MvActivity.class).findViewById(R.id.lview1);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }
}
