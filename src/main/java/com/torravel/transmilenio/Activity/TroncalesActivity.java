/*
 * Lists the trunk lines held in TroncalesDataSingleton, which must be filled before this screen
 * starts. Tapping a line whose name is "transmicable" in any letter case opens
 * TransmiCableActivity. Tapping any other line fetches that line's stations, stores them in
 * EstacionesTroncalesSingleton and opens TroncalEstacionesActivity, which reads them back. The
 * activity also implements DownloadPDFInterface so a PDF link can be opened in an external viewer.
 * The list is rebuilt in each onStart.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.TroncalesItemAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Interfaces.DownloadPDFInterface;
import com.torravel.transmilenio.Models.Estaciones;
import com.torravel.transmilenio.Models.EstacionesListModel;
import com.torravel.transmilenio.Models.Troncal;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesTroncalesSingleton;
import com.torravel.transmilenio.Singletons.TroncalesDataSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TroncalesActivity extends AppCompatActivity implements DownloadPDFInterface {

    private Context context;
    /**
     * Backing list of the adapter, so a row position indexes into it. It is null when the
     * singleton holds nothing, and then no adapter is set.
     */
    private List<Troncal> troncales;

    /**
     * The RecyclerView is passed in by the lambda because it is only a local variable in
     * setActivityLayout. The name check lowercases first, so "TransmiCable" becomes "transmicable"
     * and matches.
     */
    private void onTroncalClick(RecyclerView recyclerView, View v) {

        int pos = recyclerView.getChildAdapterPosition(v);
        String idTroncal = troncales.get(pos).getIdTroncal();
        if (troncales.get(pos).getNombre().toLowerCase().equals("transmicable")) {
            Intent intent = new Intent(context, TransmiCableActivity.class);
            // CLEAR_TOP brings an existing TransmiCableActivity in the task to the front and
            // closes the activities above it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // A null or empty id makes the tap do nothing.
            if (idTroncal != null && !idTroncal.isEmpty()) {
                getEstacion(idTroncal);
            }
        }
    }

    /**
     * Uses the same request pattern as the routes lookup, with the path parts "Rutas", "api" and
     * "estacionesByTroncal" plus the line id.
     */
    private void getEstacion(final String idTroncal) {
        Utils.showDialog(context);
        APIServiceInterface client = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
        Call<EstacionesListModel> estacionesCall = client.getEstacionesDeUnTroncal("Rutas", "api", "estacionesByTroncal", idTroncal);
        estacionesCall.enqueue(new Callback<EstacionesListModel>() {
            @Override
            public void onResponse(Call<EstacionesListModel> call, Response<EstacionesListModel> response) {
                try {
                    // Only a successful response with a body moves on to the station screen. Any
                    // other response shows the no-result message.
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            List<Estaciones> estaciones = response.body().getListaEstaciones();
                            onResult(estaciones);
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
            public void onFailure(Call<EstacionesListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * The singleton must be set before startActivity, because TroncalEstacionesActivity reads it
     * in its onStart.
     */
    private void onResult(List<Estaciones> estacionesList) {
        Utils.dismissDialog();
        Intent intent = new Intent(context, TroncalEstacionesActivity.class);
        EstacionesTroncalesSingleton.setResults(estacionesList);
        startActivity(intent);
    }

    /**
     * Called from onStart, so each visit re-reads the singleton and builds a fresh adapter.
     */
    private void setActivityLayout() {
        context = this;
        RecyclerView recyclerView = findViewById(R.id.rvTroncales);
        recyclerView.setHasFixedSize(true);

        troncales = TroncalesDataSingleton.getResults();
        if (troncales != null) {
            TroncalesItemAdapter troncalesItemAdapter = new TroncalesItemAdapter(troncales, this);
            troncalesItemAdapter.setOnClickListener(v -> onTroncalClick(recyclerView, v));
            recyclerView.setAdapter(troncalesItemAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }

    /**
     * A null or empty link is ignored. Otherwise an ACTION_VIEW intent lets the system choose an
     * app that can open the URI.
     */
    @Override
    public void downloadPDF(String pdfLink) {
        if (pdfLink != null && !pdfLink.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pdfLink));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Only the layout and action bar are set up here; the list is filled in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troncales);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setElevation(0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setActivityLayout();
    }

    /**
     * Up reports RESULT_OK with an empty intent and then finishes, in the same way as back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
        return true;
    }
}
