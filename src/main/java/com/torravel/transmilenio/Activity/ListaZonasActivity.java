/*
 * Shows operational zones from ZonasOperacionalesDataSingleton, which also supplies an options
 * value. Tapping a zone sends a route search by type with that options value and the zone id. The
 * returned route list opens RoutesActivity as the "results" extra. onStart reloads both values
 * from the singleton on every start. Up closes the screen with RESULT_OK, and system back keeps
 * the default behaviour since it is not overridden.
 */
package com.torravel.transmilenio.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.ZonasOperacionalesItemAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.BuscarRutaListModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.ZonasOperacionales;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.ZonasOperacionalesDataSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListaZonasActivity extends AppCompatActivity {

    private Context context;
    /**
     * Read from the singleton in onStart and passed unchanged as the fourth argument of every
     * search. It is null if the singleton holds none.
     */
    private String optionsValue;
    private RecyclerView rvZonasOperacionales;
    /**
     * Mirrors the adapter's data, so the position of a tapped row indexes it directly.
     */
    private List<ZonasOperacionales> results;

    /**
     * This method handles the click events of the recyclerView items
     */
    private void onZoneClick(View view) {

        // Maps the tapped row view to its index in results.
        int adapterPosition = rvZonasOperacionales.getChildAdapterPosition(view);
        String idZona = results.get(adapterPosition).getIdZona();
        // A null or empty zone id sends no request.
        if (idZona != null && !idZona.isEmpty()) {
            searchRoutesbyZone(idZona);
        }

    } // end of method onZoneClick

    /**
     * This method handle when the search result is ok
     */
    private void onResult(ArrayList<RouteItem> results) {

        // The dialog opened in searchRoutesbyZone is dismissed before the routes screen starts.
        Utils.dismissDialog();

        Intent routesIntent = new Intent(context, RoutesActivity.class);
        // The ArrayList goes through the Serializable overload of putExtra, so RouteItem must be
        // serializable.
        routesIntent.putExtra("results", results);

        startActivity(routesIntent);

    } // end of method onResult

    /**
     * This method makes the search request using the API client
     */
    private void searchRoutesbyZone(String idZona) {

        Utils.showDialog(context);

        // A fresh client is built with the GUID saved in preferences. Three fixed strings come
        // first, then the options value, then the zone id.
        ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class)
                .searchRoutesbyZoneOperational("Rutas", "api", "searchRutaByTipo",
                        optionsValue,
                        idZona)
                .enqueue(new Callback<BuscarRutaListModel>() {
                    @Override
                    public void onFailure(Call<BuscarRutaListModel> call, Throwable t) {

                        Utils.dismissDialog();
                        // Network-level failures get the generic error message, not the no-result
                        // message.
                        Utils.showErrorMessage(context);

                    }

                    @Override
                    public void onResponse(Call<BuscarRutaListModel> call, Response<BuscarRutaListModel> response) {
                        try {

                            if (response.isSuccessful()) {

                                Utils.dismissDialog();

                                if (response.body() != null) {

                                    // Any non-null body is forwarded whatever its list size, so an
                                    // empty list still opens RoutesActivity.
                                    ArrayList<RouteItem> listaRutas = response.body().getListaRutas();

                                    onResult(listaRutas);

                                } else {

                                    Utils.dismissDialog();
                                    Utils.showNoResultMessage(context);

                                }

                            } else {

                                Utils.dismissDialog();
                                // An HTTP error status is treated like a missing body and shows
                                // the no-result message.
                                Utils.showNoResultMessage(context);

                            }

                        } catch (Exception e) {

                        }
                    }
                });

    } // end of method searchRoutesbyZone

    //------ Override Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lista_zonas);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

    } // end of method onCreate

    @Override
    protected void onStart() {

        super.onStart();

        // Assigned in onStart, before any row can be tapped, so the request callbacks always have
        // a context.
        context = this;
        rvZonasOperacionales = findViewById(R.id.rvZonasOperacionales);

        // Get the search result to show it using the recyclerView
        optionsValue = ZonasOperacionalesDataSingleton.getOptionsValue();
        // Both values come from static getters, so they are whatever the singleton last stored.
        results = ZonasOperacionalesDataSingleton.getResults();
        // With null results no adapter is attached and the screen stays empty.
        if (results != null) {

            // The adapter gets only the list; clicks are wired separately through
            // setOnClickListener.
            ZonasOperacionalesItemAdapter adapter = new ZonasOperacionalesItemAdapter(results);

            adapter.setOnClickListener(view -> onZoneClick(view));

            rvZonasOperacionales.setAdapter(adapter);

            rvZonasOperacionales.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

    } // end of method onStart

    @Override
    public boolean onSupportNavigateUp() {

        Intent returnIntent = new Intent();
        // The empty intent only carries RESULT_OK back to the caller, and it is set before finish.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

        return true;

    } // end of method onSupportNavigateUp

} // end of class
