/*
 * Lists portals and stations taken from AlimentadorasDataSingleton. When one is tapped, it asks
 * the API for that station's feeder routes, and a non-null response body's route list is sent to
 * RoutesActivity in the "results" extra. The list, its adapter and its click handler are rebuilt
 * in onStart, which reads the singleton again on every start. A progress dialog covers the request
 * from the tap until a callback path dismisses it. Back and up both close the screen with
 * RESULT_OK, and downloadPDF hands a URL to whatever app can view it.
 */
package com.torravel.transmilenio.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.AlimentadorasItemAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Interfaces.DownloadPDFInterface;
import com.torravel.transmilenio.Models.PortalesEstaciones;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasAlimentadorasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.AlimentadorasDataSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlimentadorasActivity extends AppCompatActivity implements DownloadPDFInterface{

    /**
     * Set to this activity in onStart; the request callbacks use it for dialogs, messages and the
     * routes intent.
     */
    private Context context;
    private RecyclerView rvAlimentadoras;
    /**
     * The same list is given to the adapter, so an adapter position is a direct index into it. It
     * is null before onStart and stays null if the singleton holds nothing.
     */
    private List<PortalesEstaciones> results;

    /**
     * This method handles the click events of the recyclerView items
     */
    private void onPortalClick(View view) {

        // Turns the tapped row view back into its adapter index. This relies on results being the
        // adapter's own list.
        int adapterPosition = rvAlimentadoras.getChildAdapterPosition(view);
        String idPortalEstacion = results.get(adapterPosition).getIdPortalEstacion();
        // A null or empty id sends no request and shows no dialog.
        if (idPortalEstacion != null && !idPortalEstacion.isEmpty())
            getRutas(idPortalEstacion);

    } // end of method onPortalClick

    private void getRutas(String idPortalEstacion) {

        Utils.showDialog(context);
        // A client is built for each call with the GUID saved in preferences. The first three
        // arguments are fixed strings and the station id is last.
        ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class)
                .getRutasAlimentadoras("Rutas","api","searchRutasByPortalesAlimentadoras",
                        idPortalEstacion)
                .enqueue(new Callback<RutasAlimentadorasListModel>() {
                    @Override
                    public void onFailure(Call<RutasAlimentadorasListModel> call, Throwable t) {

                        // For a network-level failure the user sees the generic error message, not
                        // the no-result message.
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);

                    }

                    @Override
                    public void onResponse(Call<RutasAlimentadorasListModel> call, Response<RutasAlimentadorasListModel> response) {
                        try {

                            if (response.isSuccessful()) {

                                Utils.dismissDialog();

                                if (response.body() != null) {

                                    // Any non-null body is passed on whatever the size of its
                                    // list, so an empty list still opens RoutesActivity.
                                    ArrayList<RouteItem> listaRutas = response.body().getListaRutasAlimentadoras();

                                    onResult(listaRutas);

                                } else {

                                    Utils.dismissDialog();
                                    Utils.showNoResultMessage(context);

                                }

                            } else {

                                Utils.dismissDialog();
                                // An HTTP error status is reported the same way as a missing body,
                                // with the no-result message.
                                Utils.showNoResultMessage(context);

                            }

                        } catch (Exception e) {

                        }
                    }
                });

    } // end of method getRutas

    /**
     * This method handle when the search result is ok
     */
    private void onResult(ArrayList<RouteItem> results) {

        Utils.dismissDialog();

        Intent routesIntent = new Intent(context, RoutesActivity.class);
        // A plain ArrayList goes through the Serializable overload of putExtra, so RouteItem must
        // be serializable for the intent to be delivered.
        routesIntent.putExtra("results", results);

        startActivity(routesIntent);

    } // end of method onResult

    //------ Override Methods ------
    @Override
    public void downloadPDF(String urlPath) {

        // A null or empty URL is ignored without any message.
        if (urlPath != null && !urlPath.isEmpty()) {

            // ACTION_VIEW with only a data URI lets the system pick the app that opens the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(urlPath));
            startActivity(browserIntent);

        }

    } // end of method downloadPDF

    @Override
    public void onBackPressed() {

        Intent returnIntent = new Intent();
        // The result must be set before the back handling finishes the screen, or the caller would
        // not receive RESULT_OK.
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
        finish();

    }

    //------ Override Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alimentadoras);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

    } // end of method onCreate

    @Override
    protected void onDestroy() {

        super.onDestroy();

    } // end of method onDestroy

    @Override
    protected void onStart() {
        super.onStart();

        // The fields are assigned here rather than in onCreate. Row taps only arrive after
        // onStart, so the callbacks always see a set context.
        context = this;
        rvAlimentadoras = findViewById(R.id.rvAlimentadoras);

        // Get the search result to show it using the recyclerView
        results = AlimentadorasDataSingleton.getInstance().getResults();
        // With no results, no adapter is attached, so the list shows no rows and takes no taps.
        if (results != null) {

            // This activity is the adapter's second argument and implements DownloadPDFInterface
            // through downloadPDF.
            AlimentadorasItemAdapter adapter = new AlimentadorasItemAdapter(results, this);

            adapter.setOnClickListener(view -> onPortalClick(view));

            rvAlimentadoras.setAdapter(adapter);

            rvAlimentadoras.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

    } // end of method onStart

    @Override
    public boolean onSupportNavigateUp() {

        // Up skips onBackPressed and finishes directly, setting the same RESULT_OK as back does.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        return true;
    } // end of method onSupportNavigateUp
} // end of class
