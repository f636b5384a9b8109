/*
 * Checks under Robolectric that the manifest's launcher entry resolves to HomeActivity, and that
 * each of its three buttons starts the expected screen. The buttons and screens arrays are paired
 * by index.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import bt.bpc.bpc_12122018.Activity.HomeActivity;
import bt.bpc.bpc_12122018.Activity.MapsActivity;
import bt.bpc.bpc_12122018.Activity.MvActivity;
import bt.bpc.bpc_12122018.Activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsHomeWhoseButtonsOpenEachScreen() {
        // setPackage limits resolution to this app, so the launcher activity of another installed
        // package can't be matched.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);

        // setup runs create, start and resume, so the buttons exist and accept clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        int[] buttons = {R.id.btnOffices, R.id.btnMvTariff, R.id.btnPortal};
        Class<?>[] screens = {MapsActivity.class, MvActivity.class, WebviewActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own click. If a click starts nothing, it returns null and getComponent fails the
            // test.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
