/*
 * Tests the portal screen through Robolectric's ShadowWebView. The first test checks the start
 * URL, the settings, the "Android" JavaScript bridge, the progress bar driven by page start and
 * finish, and that back steps through web history. The second test follows a PDF download from a
 * blob URL: the storage permission request, the injected XHR script, processBase64Data saving into
 * public Downloads, and the viewer rendering the saved file.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import bt.bpc.bpc_12122018.Activity.PdfViewerActivity;
import bt.bpc.bpc_12122018.Activity.WebviewActivity;
import bt.bpc.bpc_12122018.Interface.JavascriptInterface;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void portalLoadsWithJavaScriptAndProgressAndGoesBackInItsHistory() {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        AdvancedWebView webView = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://portal.example/", page.getLastLoadedUrl());
        // JavaScript and DOM storage must both be enabled.
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
        assertTrue(page.getJavascriptInterface("Android") instanceof JavascriptInterface);

        View progress = activity.findViewById(R.id.progressBarWebview);
        // The registered WebViewClient is called directly, because the shadow does not load pages
        // or fire these callbacks itself.
        page.getWebViewClient().onPageStarted(webView, "https://portal.example/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        page.getWebViewClient().onPageFinished(webView, "https://portal.example/");
        assertEquals(View.GONE, progress.getVisibility());

        // Two history entries make going back possible, so back calls goBack instead of finishing;
        // the shadow counts those calls.
        page.pushEntryToHistory("https://portal.example/");
        page.pushEntryToHistory("https://portal.example/bills");
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void downloadedBillIsSavedAndShownInTheViewer() throws Exception {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        ShadowWebView page = shadowOf((AdvancedWebView) activity.findViewById(R.id.webview));
        String blob = "blob:https://portal.example/3f2a";
        // The last argument, 100, is the content length. The permission request code checked below
        // is a separate 100.
        page.getDownloadListener().onDownloadStart(blob, "agent", "attachment", "application/pdf", 100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow app is granted the permission before the result is reported. The activity
        // then evaluates a script that fetches the blob by XHR.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(page.getLastEvaluatedJavascript().contains("xhr.open('GET', '" + blob + "'"));

        // The page's script hands the PDF back as a data URL.
        JavascriptInterface android = (JavascriptInterface) page.getJavascriptInterface("Android");
        byte[] pdf = TestSupport.twoPagePdf();
        // NO_WRAP keeps the base64 on one line, with no line breaks inside the data URL.
        String dataUrl = "data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        android.processBase64Data(dataUrl);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The first save is foo1.pdf in public Downloads, and its path becomes the viewer's "path"
        // extra.
        assertEquals(new File(downloads, "foo1.pdf").getPath(), viewer.getStringExtra("path"));
        assertArrayEquals(pdf, Files.readAllBytes(new File(downloads, "foo1.pdf").toPath()));

        // The same data again: since foo1.pdf already exists, the second file is named foo_
        // followed by 14 digits.
        android.processBase64Data(dataUrl);
        String second = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("path")).getName();
        assertTrue(second, second.matches("foo_\\d{14}\\.pdf"));

        // The first viewer intent is reused, so the viewer opens foo1.pdf and adds one view for
        // each of its 2 pages.
        PdfViewerActivity shown = Robolectric.buildActivity(PdfViewerActivity.class, viewer).setup().get();
        assertEquals(2, ((LinearLayout) shown.findViewById(R.id.llPages)).getChildCount());
    }
}
