/*
 * Sends the one-time password typed by the user to the payment endpoint for the transaction named
 * in the launching intent, and shows an e-receipt when the server accepts it. The intent must
 * carry transaction_id, contractAccountforOTP, amountforOTP, bankAccount and bankName. insertOTP
 * reads the first to build the request URL and the others only for a successful reply. A spinner
 * dialog stays up from the moment the call is queued until either callback dismisses it; server
 * errors and network failures are shown as toasts.
 */
package bt.bpc.bpc_12122018.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bt.bpc.bpc_12122018.Interface.JabkhaAPI;
import bt.bpc.bpc_12122018.POJOS.OTP;
import bt.bpc.bpc_12122018.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OTPActivity extends AppCompatActivity {

    EditText etOTP;
    Button btnPayWithOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        etOTP = findViewById(R.id.etOTP);
        btnPayWithOTP = findViewById(R.id.btnPayWithOTP);
    }

    /**
     * Takes a View so it can act as a click handler. The view is ignored, and each call sends a
     * new request with the current text.
     */
    public void getOTP(View v)
    {
        insertOTP();
    }

    public void insertOTP() {

        String otp = etOTP.getText().toString();

        Bundle bundle = getIntent().getExtras();
        // The trailing slash is needed because Retrofit rejects a base URL that does not end in
        // one. appendEncodedPath adds the id without percent-encoding, so the slash survives. With
        // id T1 the URL ends in v1/pay/T1/.
        String transaction_id = bundle.getString("transaction_id") + "/";

        Uri.Builder builder = Uri.parse(JabkhaAPI.BASE_URL).buildUpon();
        builder.appendPath("v1")
                .appendPath("pay")
                .appendEncodedPath(transaction_id);

        String url = builder.build().toString();

        // Both timeouts are 60 seconds instead of OkHttp's 10-second default, giving the payment
        // call longer before onFailure runs.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // The transaction-specific URL serves as the base, so the path declared for insertOTP in
        // JabkhaAPI resolves relative to it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        JabkhaAPI jabkhaAPI = retrofit.create(JabkhaAPI.class);
        Call<OTP> call = jabkhaAPI.insertOTP(otp);

        // The dialog is shown before the call is queued and dismissed first in both callbacks. Of
        // the setProgress calls only the last value, 75, is kept, against a maximum of 100.
        final ProgressDialog progressDialog = new ProgressDialog(OTPActivity.this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setProgress(0   );
        progressDialog.setProgress(2   );
        progressDialog.setProgress(25  );
        progressDialog.setProgress(50  );
        progressDialog.setProgress(75  );
        progressDialog.setMax(100);
        progressDialog.setMessage("Finalizing Payment... Please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<OTP>()
        {
            @Override
            public void onResponse(Call<OTP> call, Response<OTP> response)
            {
                progressDialog.dismiss();

                OTP res = response.body();
                // The receipt is built only for a 2xx status, and res is read only here because
                // body() is null otherwise.
                if(response.isSuccessful())
                {
                    Bundle bundle = getIntent().getExtras();

                    String contractAC = "Consumer number: " + bundle.getString("contractAccountforOTP");
                    System.out.println("Contract Account: " + contractAC);
                    // getDouble gives 0.0 when the extra is missing, and Java prints a double with
                    // at least one decimal, so 150 shows as Nu.150.0.
                    String amount = "Amount: Nu." + bundle.getDouble("amountforOTP");
                    System.out.println("Amount: " + amount);
                    String from_AC = "From A/C: " + bundle.getString("bankAccount");
                    String from_bankName = "From: " + bundle.getString("bankName");
                    // The device locale names the month, and the hour uses the 24-hour clock.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
                    String date = "Date: " + sdf.format(new Date());
                    String transaction_id = "Transaction id: " + res.getTransaction_id();
                    String separator = "\n";

                    AlertDialog alertDialog = new AlertDialog.Builder(OTPActivity.this).create();
                    alertDialog.setTitle("Voltline Utilities Ltd. \n              (e-Receipt)");
                    alertDialog.setIcon(R.drawable.logo1);
                    alertDialog.setMessage(transaction_id + separator + contractAC + separator + amount + separator + from_AC + separator + from_bankName + separator + date + separator + "----------------------------------------------------" + separator + "                     Thank You!" + separator +"*This is a computer generated receipt. " + separator + " Therefore no signature is required. " + separator + " To print, please take a snap shot of the e-receipt.");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens HomeActivity without finishing this activity, so this activity
                            // stays on the back stack.
                            Intent i = new Intent(OTPActivity.this, HomeActivity.class);
                            startActivity(i);
                        }
                    });
                    alertDialog.show();
                    etOTP.setText(null);
                }
                else
                {
                    try
                    {
                        // errorBody().string() reads the server's error text. If reading it
                        // throws, a generic message is shown instead.
                        Toast.makeText(getApplicationContext(), response.errorBody().string(), Toast.LENGTH_LONG).show();
                    }
                    catch (IOException e)
                    {
                        Toast.makeText(getApplicationContext(), "Unknown error", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OTP> call, Throwable e)
            {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
}
