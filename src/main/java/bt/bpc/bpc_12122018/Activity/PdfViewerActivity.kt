/*
 * Renders a PDF file named by an Intent extra as one ImageView per page, stacked in a
 * LinearLayout, all on the main thread inside onCreate. PDFBox is initialised first, and `use`
 * closes the document once every page is drawn. A load or render IOException becomes a long toast
 * with its message, and any pages already added stay on screen.
 */
package bt.bpc.bpc_12122018.Activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bt.bpc.bpc_12122018.R
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import java.io.File
import java.io.IOException

/** Shows every page of the PDF whose file path comes in the "path" extra. */
class PdfViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        val llPages: LinearLayout = findViewById(R.id.llPages)
        val imgBack: ImageView = findViewById(R.id.imgBack)
        imgBack.setOnClickListener {
            onBackPressed()
        }

        // PdfBox-Android needs this initialisation before any document is loaded or rendered.
        PDFBoxResourceLoader.init(applicationContext)
        try {
            // orEmpty turns a missing extra into an empty path, so File never gets a null.
            PDDocument.load(File(intent.getStringExtra("path").orEmpty())).use { document ->
                val renderer = PDFRenderer(document)
                for (page in 0 until document.numberOfPages) {
                    val pageView = ImageView(this)
                    // Keeps each page's aspect ratio when the bitmap is scaled to the view's
                    // width.
                    pageView.adjustViewBounds = true
                    pageView.setImageBitmap(renderer.renderImage(page))
                    llPages.addView(pageView)
                }
            }
        } catch (e: IOException) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }
    }
}
