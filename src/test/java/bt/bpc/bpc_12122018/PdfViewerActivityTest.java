/*
 * Gives PdfViewerActivity a file that is not a PDF and checks that the load error ends as a toast
 * with no page views added. The file is written to the app's cache directory, and its path goes in
 * the "path" extra the viewer reads.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.LinearLayout;

import bt.bpc.bpc_12122018.Activity.PdfViewerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    @Test
    public void fileThatIsNotAPdfShowsItsErrorAndNoPages() throws Exception {
        File notPdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bill.pdf");
        Files.write(notPdf.toPath(), "<html>session expired</html>".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .putExtra("path", notPdf.getPath());
        PdfViewerActivity activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();

        // Loading fails before any page is rendered, so the page container stays empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llPages)).getChildCount());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
