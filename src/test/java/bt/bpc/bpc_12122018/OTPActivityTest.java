/*
 * Tests OTPActivity's payment step against MockWebServer. setUp starts the activity with the
 * extras it reads: transaction id, contract account, amount, bank account and bank name. pay types
 * an OTP and clicks the pay button. The first test follows a correct OTP to the receipt dialog and
 * then, through its neutral button, to HomeActivity. The second test checks that a refused OTP and
 * a dropped connection each end in a toast, and that the typed OTP is kept.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import bt.bpc.bpc_12122018.Activity.HomeActivity;
import bt.bpc.bpc_12122018.Activity.OTPActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest {
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();
    private final MockWebServer server = api.server;
    private OTPActivity activity;

    @Before
    public void setUp() {
        // These keys must match the ones OTPActivity reads. The amount is a double, so 250.5
        // appears in the receipt as "Nu.250.5".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("transaction_id", "TXN000007")
                .putExtra("contractAccountforOTP", "100200300")
                .putExtra("amountforOTP", 250.5)
                .putExtra("bankAccount", "2001234")
                .putExtra("bankName", "Bank of Voltline");
        activity = Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
    }

    private void pay(String otp) {
        ((EditText) activity.findViewById(R.id.etOTP)).setText(otp);
        activity.findViewById(R.id.btnPayWithOTP).performClick();
    }

    @Test
    public void rightOtpShowsTheReceiptWhoseCloseOpensHome() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"transaction_id\":\"TXN000007\",\"reference_document\":\"RD7\"}"));
        pay("123456");

        RecordedRequest request = server.takeRequest();
        // The transaction id from the extras becomes the last part of the path.
        assertEquals("POST /v1/pay/TXN000007/", request.getMethod() + " " + request.getPath());
        assertEquals("otp=123456", request.getBody().readUtf8());
        // ProgressDialog is itself an AlertDialog, so the wait ends only when the latest dialog is
        // a different one, the receipt.
        TestSupport.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog receipt = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(receipt).getMessage().toString();
        for (String line : new String[]{"Transaction id: TXN000007", "Consumer number: 100200300",
                "Amount: Nu.250.5", "From A/C: 2001234", "From: Bank of Voltline"}) {
            // Passing the whole message as the assertion text shows the full receipt if a line is
            // missing.
            assertTrue(text, text.contains(line));
        }

        receipt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Dialog button clicks are delivered through a handler message, so the main looper must
        // run before the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedOtpAndNetworkFailureShowTheirMessage() throws Exception {
        // A 400 with a plain-text body; the toast shows that body as it stands.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("Wrong OTP"));
        pay("000000");
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        // After a refusal the OTP field keeps what was typed.
        assertEquals("000000", ((EditText) activity.findViewById(R.id.etOTP)).getText().toString());

        // Without the reset, the next wait would stop at the previous toast right away.
        ShadowToast.reset();
        // DISCONNECT_AT_START closes the connection before any reply, so Retrofit reports a
        // failure rather than a response. Only a non-null message is checked, because its text
        // comes from the network layer.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        pay("000000");
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
