/*
 * Shows the reporting terms, stored as an HTML string resource, in a TextView whose links can be
 * tapped, with a toolbar back arrow that behaves like the system back button.
 */
package com.torravel.transmilenio.Activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

public class ReporteadorTerminosActivity extends AppCompatActivity {

    private TextView reporteadorTerminos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporteador_terminos);

        reporteadorTerminos = findViewById(R.id.reporteadorTerminosTxt);
        // LinkMovementMethod makes link spans respond to taps; without it they would render but do
        // nothing.
        reporteadorTerminos.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml turns the resource's tags into styled spans, including the links handled
        // above.
        reporteadorTerminos.setText(Html.fromHtml(getResources().getString(R.string.label_reporteador_terminostxt)));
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
