/*
 * Hosts an AdvancedWebView that loads a fixed portal page, shows a progress bar while pages load,
 * and turns in-page downloads into saved PDFs. When the page asks for a download, the activity
 * checks storage write permission and asks for it first if needed. It then runs script from
 * JavascriptInterface in the page, and that script sends the file back as base64 through the
 * bridge named "Android". Once the file is written, onDownload opens PdfViewerActivity on its
 * path. The back arrow and system back step through web history before closing the activity.
 */
package bt.bpc.bpc_12122018.Activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import bt.bpc.bpc_12122018.Interface.JavascriptInterface
import bt.bpc.bpc_12122018.Interface.OnFileDownload
import bt.bpc.bpc_12122018.R
import im.delight.android.webview.AdvancedWebView

class WebviewActivity : AppCompatActivity(), AdvancedWebView.Listener, OnFileDownload {
    private var mWebView: AdvancedWebView? = null
    private lateinit var cLWebview: ConstraintLayout
    private lateinit var javascriptInterface: JavascriptInterface
    /**
     * Keeps the last requested download URL so the download can continue after the permission
     * dialog returns.
     */
    private var downloadUrl : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        mWebView = findViewById(R.id.webview)
        cLWebview = findViewById(R.id.cLWebView)
        // progressBar is declared further down but set here, and the page callbacks reach it
        // through safe calls.
        progressBar = findViewById(R.id.progressBarWebview)
        mWebView!!.setMixedContentAllowed(false)
        mWebView!!.loadUrl("https://portal.example/")
        // Registers this activity for page events and for download requests.
        mWebView!!.setListener(this,this)
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.domStorageEnabled = true
        javascriptInterface = JavascriptInterface(applicationContext, this)
        // The name "Android" must match the object the injected script calls,
        // Android.processBase64Data, or saved files never come back to the app.
        mWebView!!.addJavascriptInterface(javascriptInterface, "Android")

        val imgBack : ImageView = findViewById(R.id.imgBack)
        imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private var progressBar : ProgressBar? = null
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(url: String?) {
        progressBar?.visibility = View.GONE
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {

    }

    override fun onDownloadRequested(
        url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?
    ) {

        Log.d("DownloadFile", url.toString())
        downloadUrl = url
        // Without permission, the download stops here after the request, and
        // onRequestPermissionsResult resumes it from downloadUrl.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        }else{
            // The script runs inside the page, so the blob URL is fetched in the page's own
            // context before the data is passed back as base64.
            mWebView!!.evaluateJavascript(javascriptInterface.getBase64StringFromBlobUrl(url!!), null)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 100 matches the request code used in onDownloadRequested, and only the first result is
        // read because only one permission is requested.
        if(requestCode == 100){
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                downloadUrl?.run {

                    mWebView!!.evaluateJavascript(javascriptInterface.getBase64StringFromBlobUrl(this), null)
                }
            }
        }
    }

    override fun onExternalPageRequest(url: String?) {

    }

    override fun onBackPressed() {
        // Goes back in the WebView history while there is any, and leaves the activity only when
        // there is none.
        if (mWebView!!.canGoBack()) {
            mWebView!!.onBackPressed()
        }else{
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwards results so the web view can finish file chooser requests it started.
        mWebView!!.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Called by JavascriptInterface after the PDF is written, and passes the file path under the
     * "path" extra.
     */
    override fun onDownload(path: String) {
        val intent = Intent(this, PdfViewerActivity::class.java)
        intent.putExtra("path",path)
        startActivity(intent)
    }

}
