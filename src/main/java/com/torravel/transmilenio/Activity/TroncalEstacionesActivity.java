/*
 * Lists the stations of one trunk line, read from EstacionesTroncalesSingleton, which the calling
 * screen must fill before starting this activity. Tapping a station asks the API for the routes
 * through that station and opens RoutesActivity with them. The list and its adapter are rebuilt in
 * each onStart, so the current singleton contents are shown whenever the screen becomes visible. A
 * progress dialog is shown before each request and dismissed on each callback path.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.TroncalEstacionesAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.Estaciones;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesTroncalesSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TroncalEstacionesActivity extends AppCompatActivity {

    /**
     * Set in onStart and used by the dialog and message helpers, including from the request
     * callbacks.
     */
    private Context context;
    /**
     * The same list is handed to the adapter, so an adapter position indexes directly into it.
     */
    private List<Estaciones> estacionesList;
    private RecyclerView recyclerView;

    /**
     * Maps the tapped row view back to its adapter position and reads that station's id. A null or
     * empty id skips the request without any message.
     */
    private void onStationClick(View v) {
        int pos = recyclerView.getChildAdapterPosition(v);
        String idEstacion = estacionesList.get(pos).getIdEstacion();

        if (idEstacion != null && !idEstacion.isEmpty()) {
            getRutas(idEstacion);
        }
    }

    /**
     * Builds a client from the GUID config saved in preferences and enqueues the call
     * asynchronously. Retrofit on Android delivers the callbacks on the main thread, so they can
     * touch the UI.
     */
    private void getRutas(final String idEstacion) {
        Utils.showDialog(context);
        APIServiceInterface client = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
        Call<RutasListModel> rutasCall = client.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
        rutasCall.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    // Only a successful response with a body reaches onResult. A missing body or
                    // an HTTP error status shows the no-result message instead.
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            ArrayList<RouteItem> rutas = response.body().getListRutas();
                            onResult(rutas);
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }

                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * The routes travel as an intent extra under the key "results", not through a singleton as the
     * stations did.
     */
    private void onResult(ArrayList<RouteItem> listRutas) {
        Utils.dismissDialog();
        Intent intent = new Intent(context, RoutesActivity.class);
        intent.putExtra("results", listRutas);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troncal_estaciones);
        // Only the view lookup happens here; the adapter is set up in onStart.
        recyclerView = findViewById(R.id.rvStopsInTroncal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        estacionesList = EstacionesTroncalesSingleton.getResults();
        context = this;

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0f);

        TroncalEstacionesAdapter estacionesAdapter = new TroncalEstacionesAdapter(estacionesList);
        // The adapter forwards row clicks here, and onStationClick resolves the position from the
        // row view.
        estacionesAdapter.setOnClickListener(v -> onStationClick(v));
        recyclerView.setAdapter(estacionesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Sets RESULT_OK with an empty intent before finishing, so a caller that started this screen
     * for a result sees success.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        return true;
    }
}
