/*
 * Downloads the medium-voltage tariff data as a Medium_voltages object with Retrofit and Gson and
 * shows it in a ListView through MvAdapter. onCreate binds the list, starts the request and wires
 * the back image. The list gets its adapter only when the asynchronous response arrives.
 */
package bt.bpc.bpc_12122018.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bt.bpc.bpc_12122018.Adapter.MvAdapter;
import bt.bpc.bpc_12122018.Interface.JabkhaAPI;
import bt.bpc.bpc_12122018.POJOS.Tariff.Medium_voltages;
import bt.bpc.bpc_12122018.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MvActivity extends AppCompatActivity {

    ListView lview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv);

        lview1 = findViewById(R.id.lview1);

        // The request starts after lview1 is bound because the response callback writes to it.
        getMediumVoltage();

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void getMediumVoltage()
    {
        // A new Retrofit instance is built on every call, with the API base URL and a Gson
        // converter that turns the JSON body into Medium_voltages.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(JabkhaAPI.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        JabkhaAPI jabkhaAPI = retrofit.create(JabkhaAPI.class);
        Call<Medium_voltages> call = jabkhaAPI.getMVs();
        call.enqueue(new Callback<Medium_voltages>()
        {
            @Override
            public void onResponse(Call<Medium_voltages> call, Response<Medium_voltages> response) {

                // onResponse runs for any HTTP status. body() is null when the status is not
                // successful, and the adapter receives that value as it is.
                Medium_voltages medium_voltages = response.body();
                lview1.setAdapter(new MvAdapter(MvActivity.this, medium_voltages));
            }

            // A network failure leaves the list empty and shows its message.
            @Override
            public void onFailure(Call<Medium_voltages> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
