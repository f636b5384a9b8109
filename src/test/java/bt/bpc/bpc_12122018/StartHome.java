package bt.bpc.bpc_12122018;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README), not a test: Robolectric stands in for the device. Starts the stand-in API
 * server, points jabkha.base_url at it, starts the launcher activity of the manifest as the
 * launcher does and writes a picture of its screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The URL below uses the port actually bound.
        HttpServer api = ApiServer.start(0);
        System.setProperty("jabkha.base_url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is read from the manifest, not named here, so this follows whichever
        // activity is the launcher.
        ActivityInfo home = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(home.packageName, home.name);
        Activity activity = Robolectric.buildActivity(Class.forName(home.name).asSubclass(Activity.class), launch)
                .setup().get();

        // setup() has measured and laid out the decor view. A width or height of 0 would make
        // createBitmap throw.
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the write fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + home.name + "; its screen is in target/home.png");
        api.stop(0);
    }
}
