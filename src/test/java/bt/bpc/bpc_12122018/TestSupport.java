/*
 * Shared helpers for the Robolectric tests. The Api rule gives each test a fresh MockWebServer.
 * idleUntil pumps the main looper while HTTP work runs on other threads. twoPagePdf builds a PDF
 * with two blank pages entirely in memory.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bt.bpc.bpc_12122018.Interface.JabkhaAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

/** MockWebServer at JabkhaAPI.BASE_URL (set by the build), the main looper, and a test PDF. */
final class TestSupport {

    /** A rule that runs MockWebServer at JabkhaAPI.BASE_URL for each test. */
    static final class Api extends ExternalResource {
        final MockWebServer server = new MockWebServer();

        @Override
        protected void before() throws IOException {
            // Only the port comes from BASE_URL, and the server binds to loopback. The app's own
            // Retrofit client, built on that URL, therefore reaches it unchanged. If the port is
            // taken, start throws.
            server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(JabkhaAPI.BASE_URL).port());
        }

        @Override
        protected void after() {
            try {
                server.shutdown();
            } catch (IOException e) {
                // after cannot throw a checked exception, so shutdown's IOException is wrapped.
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Runs the main looper, where Retrofit calls back, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten-second cap. Each round runs the main looper's queued tasks, then sleeps 10 ms so the
        // HTTP thread can finish and post its callback.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails with "timed out"
        // instead of passing.
        assertTrue("timed out", done.getAsBoolean());
    }

    static byte[] twoPagePdf() throws IOException {
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            // The bytes are copied out before try-with-resources closes the document.
            return out.toByteArray();
        }
    }
}
