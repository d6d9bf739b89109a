/*
 * Shows the TransmiCable screen: four station buttons and one extra notice button sit in a button
 * row. Tapping a station hides that row and fills the description panel with the station's nearby
 * sites and its bike-parking capacity. Tapping the notice button hides the row and shows an image
 * instead. Whether the button row is visible is the only state the screen keeps. Back and Up
 * navigation, when the row is hidden, relaunch the activity from its own intent so the screen
 * returns to its first layout.
 */
package com.torravel.transmilenio.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

public class TransmiCableActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View fields are looked up by bind and stay null until onCreate has called it.
     */
    private Button btnTC1, btnTC2, btnTC3, btnTC4, btnTenerEncuenta;
    private TextView tvSitiosCercanos, tvCicloparqueaderos;
    private LinearLayout llDesc, llBotonera;
    private ImageView ivTenerEnCuenta;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, every field would stay null and the later setVisibility calls would fail.
     */
    private void bind() {
        llBotonera = findViewById(R.id.llBotonera);
        btnTC1 = findViewById(R.id.btnTransmiCableEstacion1);
        btnTC2 = findViewById(R.id.btnTransmiCableEstacion2);
        btnTC3 = findViewById(R.id.btnTransmiCableEstacion3);
        btnTC4 = findViewById(R.id.btnTransmiCableEstacion4);
        btnTenerEncuenta = findViewById(R.id.btnTenerEncuenta);
        llDesc = findViewById(R.id.llDescripcion);
        tvCicloparqueaderos = findViewById(R.id.tvCicloparqueaderos);
        tvSitiosCercanos = findViewById(R.id.tvSitiosCercanos);
        ivTenerEnCuenta = findViewById(R.id.ivTenerEnCuenta);
        ImageView banner = findViewById(R.id.ivBanner);
        ivTenerEnCuenta.setBackgroundDrawable(null);
        banner.setBackgroundDrawable(null);
    }

    /**
     * A visible button row means no detail is open, so back leaves normally; otherwise the detail
     * view is reset by relaunching.
     */
    @Override
    public void onBackPressed() {
        if (llBotonera.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            // Restart the activity without animation to return to the station buttons
            finish();
            // Both overridePendingTransition(0, 0) calls are needed: the first removes the exit
            // animation of finish, the second removes the enter animation of the new instance, so
            // the reset looks like an in-place change.
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every station case runs the same two visibility steps and differs only in its text, e.g.
        // the fourth station sets "BiciEstación: 437 cupos".
        switch (v.getId()) {
            case R.id.btnTransmiCableEstacion1:
                llBotonera.setVisibility(View.GONE);
                llDesc.setVisibility(View.VISIBLE);
                tvSitiosCercanos.setText(R.string.tmc_sitios_estacion_juanpablo);
                tvCicloparqueaderos.setText("BiciEstación: 44 cupos");
                break;
            case R.id.btnTransmiCableEstacion2:
                llBotonera.setVisibility(View.GONE);
                llDesc.setVisibility(View.VISIBLE);
                tvSitiosCercanos.setText(R.string.tmc_sitios_estacion_manitas);
                tvCicloparqueaderos.setText("BiciEstación: 52 cupos");
                break;
            case R.id.btnTransmiCableEstacion3:
                llBotonera.setVisibility(View.GONE);
                llDesc.setVisibility(View.VISIBLE);
                tvSitiosCercanos.setText(R.string.tmc_sitios_estacion_miradroparaiso);
                tvCicloparqueaderos.setText("BiciEstación: 82 cupos");
                break;
            case R.id.btnTransmiCableEstacion4:
                llBotonera.setVisibility(View.GONE);
                llDesc.setVisibility(View.VISIBLE);
                tvSitiosCercanos.setText(R.string.tmc_sitios_estacion_tunal);
                tvCicloparqueaderos.setText("BiciEstación: 437 cupos");
                break;
            // Only the image is shown here; llDesc keeps its current visibility, so the
            // description stays hidden when the notice button is tapped from the first layout.
            case R.id.btnTenerEncuenta:
                llBotonera.setVisibility(View.GONE);
                ivTenerEnCuenta.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transmi_cable);
        bind();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
        // All five buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        btnTC1.setOnClickListener(this);
        btnTC2.setOnClickListener(this);
        btnTC3.setOnClickListener(this);
        btnTC4.setOnClickListener(this);
        btnTenerEncuenta.setOnClickListener(this);
    }

    /**
     * With the row visible, Up defers to onBackPressed, which leaves the screen; otherwise it uses
     * the same silent relaunch. Returning true marks the Up event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (llBotonera.getVisibility() == View.VISIBLE) {
            onBackPressed();
        } else {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        return true;
    }
}
