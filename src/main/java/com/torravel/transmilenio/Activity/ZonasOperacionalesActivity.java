/*
 * Shows the operational-zones screen, whose single button opens ListaZonasActivity. The click
 * listener is attached in onStart, after context is set, so context is ready before any click can
 * happen.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

public class ZonasOperacionalesActivity extends AppCompatActivity {

    private Context context;

    private void openZonasList(View v) {
        Intent intent = new Intent(context, ListaZonasActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zonas_operacionales);
    }

    /**
     * The button lookup and the listener are redone on each onStart, and setOnClickListener
     * replaces any earlier listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        context = this;
        Button btn = findViewById(R.id.btnViewZones);
        btn.setOnClickListener(v -> openZonasList(v));
    }
}
