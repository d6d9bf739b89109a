/*
 * Collects a 16-character card value and an accepted-terms checkbox before opening
 * ReporteadorActivity. onCreate pre-fills the card field from default shared preferences under
 * "TARJETA". A valid click saves the value back and forwards the card plus the incoming
 * "tipoReporte", "item" and "label" extras. The report screen is started for a result, and
 * onActivityResult closes this form when that screen returns RESULT_OK.
 */
package com.torravel.transmilenio.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

public class ReporteadorRegistroActivity extends AppCompatActivity {

    Button reporteadorRegistrarseBtn;
    EditText reporteadorTarjeta;
    CheckBox cbReporteadorTerminos;
    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * ReporteadorActivity.
     */
    private static final int REGISTRO_ACTIVITY_REQUEST_CODE = 200;

    private String getTarjetaInPreferences(){
        // Falls back to an empty string when nothing has been saved, so the field starts blank on
        // first use.
        return PreferenceManager.getDefaultSharedPreferences(this).getString("TARJETA","");
    }

    private void saveTarjetaToPreferences(String tarjeta){
        SharedPreferences.Editor preferences= PreferenceManager.getDefaultSharedPreferences(this).edit();
        preferences.putString("TARJETA",tarjeta);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.apply();
    }
    @Override
    protected void onActivityResult(int pRequestCode , int pResultCode , Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Only a successful return from the report screen closes this one; any other result, such
        // as backing out, leaves the form open for edits.
        if ((pRequestCode == REGISTRO_ACTIVITY_REQUEST_CODE) && (pResultCode == RESULT_OK)) {
            finish();
        }
    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporteador_registro);

        reporteadorRegistrarseBtn = findViewById(R.id.reporteadorRegistrarseBtn);
        cbReporteadorTerminos = findViewById(R.id.cbReporteadorTerminos);
        reporteadorTarjeta = findViewById(R.id.reporteadorTarjeta);
        reporteadorTarjeta.setText(getTarjetaInPreferences());
        reporteadorRegistrarseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, terms first and then length, so at most one error dialog
                // appears per click.
                if (!cbReporteadorTerminos.isChecked()) {
                    new AlertDialog.Builder(ReporteadorRegistroActivity.this, R.style.AlertDialogTheme)
                            .setTitle( getString(R.string.label_error))
                            .setMessage( R.string.label_reporteador_error_terminos)
                            .setPositiveButton( R.string.label_accept, null)
                            .show();
                } else if (reporteadorTarjeta.getText().toString().length() != 16) {
                    // Length is counted on the raw text with no digit check, so "1234 5678 9012
                    // 34" (17 characters with spaces) fails and any 16 characters pass.
                    new AlertDialog.Builder(ReporteadorRegistroActivity.this, R.style.AlertDialogTheme)
                            .setTitle( getString(R.string.label_error))
                            .setMessage( R.string.label_reporteador_error_tarjeta)
                            .setPositiveButton( R.string.label_accept, null)
                            .show();
                }else {
                    // Saved before the report screen opens so the next visit pre-fills the same
                    // card.
                    saveTarjetaToPreferences(reporteadorTarjeta.getText().toString());
                    Intent i =  new Intent(ReporteadorRegistroActivity.this, ReporteadorActivity.class);

                    i.putExtra("tarjeta", reporteadorTarjeta.getText().toString());
                    // These extras are passed through as received; any that are missing arrive in
                    // ReporteadorActivity as null.
                    i.putExtra("tipoReporte", getIntent().getStringExtra("tipoReporte") );
                    i.putExtra("item", getIntent().getStringExtra("item"));
                    i.putExtra("label", getIntent().getStringExtra("label") );
                    startActivityForResult(i, REGISTRO_ACTIVITY_REQUEST_CODE);
                }

            }

        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
    }

    /**
     * Enable click of back button in toolbar
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
