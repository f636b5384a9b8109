/*
 * Launcher screen that only inflates its layout and starts other screens. Each public method takes
 * the clicked View, the signature Android needs for methods named in a layout's onClick attribute,
 * and starts one activity by explicit Intent with no extras.
 */
package bt.bpc.bpc_12122018.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bt.bpc.bpc_12122018.R;

/**
 * The launcher screen: one button to each screen that needs no input.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    public void openOffices(View v) {
        startActivity(new Intent(this, MapsActivity.class));
    }

    public void openMvTariff(View v) {
        startActivity(new Intent(this, MvActivity.class));
    }

    public void openPortal(View v) {
        startActivity(new Intent(this, WebviewActivity.class));
    }
}
