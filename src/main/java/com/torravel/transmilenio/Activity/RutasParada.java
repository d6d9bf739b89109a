/*
 * Shows one stop's details and the routes that serve it, using data passed in the intent rather
 * than fetched. onStart binds the views, reads the "infoParadero" and "routeItemsList" extras and
 * fills the screen from the stop. It also wires the path button to open RoutesActivity with that
 * route list. Filling ends with Utils.dismissDialog, which closes the shared progress dialog.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.Models.InfoParadero;
import com.torravel.transmilenio.Models.Modulo;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;

public class RutasParada extends AppCompatActivity {

    private TextView tvTitulo, tvMensaje, tvLetra, tvCodigo, tvNombre,
            tvDireccion, tvOtrosServicios;
    private Context context;
    private InfoParadero infoParadero;
    private ArrayList<RouteItem> routeItemsList;
    private LinearLayout llModuleInformation;
    private String className = RutasParada.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rutas_parada);
        Log.i("track", className);
    }

    @Override
    protected void onStart() {
        super.onStart();
        context = this;
        String id = (String) getIntent().getSerializableExtra("id");
        tvTitulo = (TextView) findViewById(R.id.tvTitulo);
        tvMensaje = (TextView) findViewById(R.id.tvMensaje);
        tvLetra = (TextView) findViewById(R.id.tvLetra);
        tvCodigo = (TextView) findViewById(R.id.tvCodigo);
        tvNombre = (TextView) findViewById(R.id.tvNombre);
        tvDireccion = (TextView) findViewById(R.id.tvDireccion);
        tvOtrosServicios = (TextView) findViewById(R.id.tvOtrosServicios);
        TextView tvRutasQueParan = (TextView) findViewById(R.id.tvRutasQueParan);
        llModuleInformation = (LinearLayout) findViewById(R.id.llModuleInformation);
        Button btnSeePath = (Button) findViewById(R.id.btnSeePath);
        // Both reads share one try: a missing bundle or a wrong type leaves the affected fields
        // null, and if the first read fails the second is never attempted.
        try {
            infoParadero = (InfoParadero) getIntent().getExtras().getSerializable("infoParadero");
            routeItemsList = (ArrayList<RouteItem>) getIntent().getExtras().getSerializable("routeItemsList");
        } catch (Exception ignored) {
        }
        onResultRutasPorParada(infoParadero);
        btnSeePath.setOnClickListener(v -> {
            // The button does nothing while the route list is null or empty.
            if (routeItemsList != null && routeItemsList.size() > 0) {
                Intent appIntent = new Intent(context, RoutesActivity.class);
                appIntent.putExtra("results", routeItemsList);
                startActivity(appIntent);
            }
        });
    }

    /**
     * A null stop skips all filling, but the progress dialog is still dismissed.
     */
    private void onResultRutasPorParada(InfoParadero paradero) {
        if (paradero != null) {
            tvTitulo.setText(Html.fromHtml(paradero.getCodigo()) + " - " + Html.fromHtml(paradero.getNombre()));
            // The module block is removed when the stop has no modules; when there are several,
            // only the first is shown.
            if (paradero.getModulos() == null || paradero.getModulos().isEmpty()) {
                llModuleInformation.setVisibility(View.GONE);
            }
            if (paradero.getModulos() != null && !paradero.getModulos().isEmpty() && paradero.getModulos().get(0) != null) {
                Modulo modulo = paradero.getModulos().get(0);
                // The block is hidden when code, letter or address is missing, though all texts
                // are still set with empty fallbacks; a missing name alone keeps it visible.
                if (modulo.getCodigo() == null || modulo.getLetra() == null
                        || modulo.getDireccion() == null) {
                    llModuleInformation.setVisibility(View.GONE);
                }
                tvCodigo.setText(Html.fromHtml(modulo.getCodigo() != null ? modulo.getCodigo() : ""));
                tvNombre.setText(Html.fromHtml(modulo.getNombre() != null ? modulo.getNombre() : ""));
                tvDireccion.setText(Html.fromHtml(modulo.getDireccion() != null ? modulo.getDireccion() : ""));
                tvLetra.setText(Html.fromHtml(modulo.getLetra() != null ? modulo.getLetra() : ""));
            }
            tvMensaje.setText(Html.fromHtml(paradero.getMensaje() != null ? paradero.getMensaje() : ""));
            tvOtrosServicios.setText(Html.fromHtml(paradero.getOtrosServicios() != null ? paradero.getOtrosServicios() : ""));
        }
        Utils.dismissDialog();
    }
}
