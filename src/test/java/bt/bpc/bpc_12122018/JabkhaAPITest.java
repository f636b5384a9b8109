/*
 * Calls each JabkhaAPI endpoint through Retrofit and Gson against the MockWebServer that the rule
 * starts at BASE_URL. Each call checks both the parsed body and the request as the server got it.
 * next queues the reply before its call. request takes recorded requests in arrival order and
 * joins method, path and body with single spaces, so an empty body leaves a trailing space. Calls
 * are synchronous through execute, so each request is recorded before the next one is made.
 */
package bt.bpc.bpc_12122018;

import static org.junit.Assert.assertEquals;

import bt.bpc.bpc_12122018.Interface.JabkhaAPI;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class JabkhaAPITest {
    /**
     * One reply holds all three tariff lists; getMVs, getHVs and getLVs each read only their own
     * list from it.
     */
    private static final String TARIFFS = "{\"medium_voltage\":[{\"category\":\"MV\",\"rate\":1.98}],"
            + "\"high_voltage\":[{\"category\":\"HV\",\"rate\":1.59}],\"low_voltage\":[{\"category\":\"LV\",\"rate\":3.57}]}";
    @Rule
    public final TestSupport.Api api = new TestSupport.Api();
    private final MockWebServer server = api.server;

    /**
     * Builds a fresh client on any base URL, because the OTP call needs a base that already
     * contains the transaction's path.
     */
    private static JabkhaAPI api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(JabkhaAPI.class);
    }

    private void next(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private String request() throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    @Test
    public void everyEndpointAnswersItsDataClass() throws Exception {
        JabkhaAPI api = api(JabkhaAPI.BASE_URL);

        next("[{\"bank_code\":\"BOB\",\"bank_name\":\"Bank of Voltline\"}]");
        assertEquals("Bank of Voltline", api.getBankList().execute().body().get(0).getBank_name());
        assertEquals("GET /v1/banks/ ", request());

        next("{\"transaction_id\":\"TXN000001\"}");
        assertEquals("TXN000001", api.insertPayment(100200300, 250.5, "BOB", "2001234", "bill").execute().body().getTransaction_id());
        // The form fields are sent in parameter order, URL-encoded, and the double 250.5 is
        // written as "250.5".
        assertEquals("POST /v1/payments/ contract_account=100200300&amount=250.5&bank_code=BOB&bank_account=2001234&description=bill", request());

        next("{\"transaction_id\":\"TXN000001\",\"reference_document\":\"RD000001\"}");
        // insertOTP takes its path from this base URL, which is built from the transaction id, and
        // posts only the otp field.
        assertEquals("RD000001", api(JabkhaAPI.BASE_URL + "v1/pay/TXN000001/").insertOTP("123456").execute().body().getReference_document());
        assertEquals("POST /v1/pay/TXN000001/ otp=123456", request());

        next(TARIFFS);
        assertEquals(1.98, api.getMVs().execute().body().getMedium_voltage().get(0).getRate(), 0);
        next(TARIFFS);
        assertEquals("HV", api.getHVs().execute().body().getHigh_voltage().get(0).getCategory());
        next(TARIFFS);
        assertEquals("LV", api.getLVs().execute().body().getLow_voltage().get(0).getCategory());
        // All three tariff calls hit the same path, so three identical records are taken in a row.
        for (int i = 0; i < 3; i++) {
            assertEquals("GET /v1/tariffs/ ", request());
        }

        next("{\"contract_account\":100200300,\"name\":\"Karma Dorji\",\"amount\":1250.5}");
        // A delta of 0 requires the exact double parsed from the JSON.
        assertEquals(1250.5, api.getConsumerDetails("100200300").execute().body().getAmount(), 0);
        assertEquals("GET /v1/customers/100200300/ ", request());
    }
}
