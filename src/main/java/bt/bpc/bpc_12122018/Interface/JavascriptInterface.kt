/*
 * Bridges a WebView page and the app so PDFs can be saved. getBase64StringFromBlobUrl builds a
 * script that, when evaluated in the page, fetches a blob URL, reads it as a data URL and hands
 * that to processBase64Data through the object registered as "Android". processBase64Data decodes
 * only PDF data URLs, writes them to the public Downloads folder and reports the saved path to the
 * OnFileDownload callback.
 */
package bt.bpc.bpc_12122018.Interface

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Environment
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Locale

class JavascriptInterface(var context: Context, var onFileDownload: OnFileDownload) {

    /**
     * This annotation exposes the method to page script, and without it the injected call cannot
     * reach this code.
     */
    @android.webkit.JavascriptInterface
    @Throws(IOException::class)
    fun processBase64Data(base64Data: String) {
        // decode the base64 payload into a byte array
        Log.i("processBase64Data", "Processing base64Data ...")
        var byteArray: ByteArray = ByteArray(0)

        var type: String = ""
        // assume pdf data:application/pdf
        if (base64Data.startsWith("data:application/pdf;base64,")) {
            type = "data:application/pdf;base64,"
            byteArray = Base64.decode(base64Data.replaceFirst(type, ""), Base64.DEFAULT)
            // type first holds the prefix to strip and is then reused as the file name.
            type = "foo1.pdf"
        }

        // An empty decoded payload also skips writing and the callback.
        if (type.length > 0 && byteArray.isNotEmpty()) {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(dir, type)
            // When foo1.pdf already exists, the new file gets foo_ plus a yyyyMMddHHmmss stamp
            // instead of overwriting the file.
            if (file.exists()) {
                val dateFormat: SimpleDateFormat =
                    SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                type = "foo_".plus(dateFormat.format(Date())).plus(".pdf")
                val newFile = File(dir, type)
                // Passing false truncates any existing file, and use closes the stream even if the
                // write throws.
                FileOutputStream(newFile, false).use { fileOutputStream ->
                    fileOutputStream.write(byteArray)
                    fileOutputStream.flush()
                }
                onFileDownload.onDownload(newFile.path)
            } else {
                FileOutputStream(file, false).use { fileOutputStream ->
                    fileOutputStream.write(byteArray)
                    fileOutputStream.flush()
                }
                onFileDownload.onDownload(file.path)

            }
        }
    }

    fun getBase64StringFromBlobUrl(blobUrl: String): String {
        Log.i("Base64StringFromBlobUrl", "Downloading $blobUrl ...")
        // The javascript: wrapper runs the arrow function right away. readAsDataURL produces the
        // data:<type>;base64, form that processBase64Data checks, and only a 200 response reaches
        // the bridge.
        return "javascript: (() => {"
                .plus("async function getBase64StringFromBlobUrl() {")
                .plus("const xhr = new XMLHttpRequest();")
                .plus("xhr.open('GET', '$blobUrl', true);")
                .plus("xhr.setRequestHeader('Content-type', 'application/pdf');")
                .plus("xhr.responseType = 'blob';")
                .plus("xhr.onload = () => {")
                .plus("if (xhr.status === 200) {const blobResponse = xhr.response;const fileReaderInstance = new FileReader();")
                .plus("fileReaderInstance.readAsDataURL(blobResponse);")
                .plus("fileReaderInstance.onloadend = () => {")
                .plus("console.log('Downloaded' + ' ' + '$blobUrl' + ' ' + 'successfully!');")
                .plus("const base64data = fileReaderInstance.result;")
                .plus("Android.processBase64Data(base64data);")
                .plus("}")
                .plus("}}")
                .plus(";xhr.send();")
                .plus("}")
                .plus("getBase64StringFromBlobUrl();")
                .plus("}) ()")
    }
}
