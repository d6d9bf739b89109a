/*
 * Searches stops by the text typed into etParadero and hands the matches to ParaderosActivity. A
 * non-empty query shows a progress dialog and calls the "getParaderosList" API through Retrofit.
 * Each returned EstacionesAppModel is copied into an Estacion, with station type "1" for codes
 * starting "TM" and "2" otherwise. The list reaches ParaderosActivity through
 * StationsDataSingleton, not the intent. Empty results show a toast, HTTP errors and exceptions a
 * no-result message, and network failures an error message.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.StationsDataSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationActivity extends AppCompatActivity {

    private Context context;

    private TextView etParadero;

    /**
     * Here you start the graphics of your activity
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
        super.onStart();
        // The activity itself, used for dialogs and toasts from the network callbacks.
        context = this;
        etParadero = (TextView) findViewById(R.id.etParadero);

        Button btnSearchParadero = (Button) findViewById(R.id.btnSearchParadero);
        btnSearchParadero.setOnClickListener((view) -> onSearchClicked(view));
    }

    /**
     * Method called when the user pressing the search button
     */
    private void onSearchClicked(View view) {
        String paradero = etParadero.getText().toString();

        // Only a truly empty field is ignored; whitespace-only text such as "  " is still sent as
        // a query.
        if (!paradero.isEmpty())
            searchParaderos(paradero);
    }

    /**
     * Get the stations list and add the obtained stations to the ParaderosActivity
     *
     * @param estaciones - list of stations obtained from the API
     */
    private void onResult(List<Estacion> estaciones) {
        // Dismissed before branching so the dialog closes on both the result and the no-result
        // path.
        Utils.dismissDialog();
        //Check if the list is null or not and add the stations that the list contains to the ParaderosActivity
        if (estaciones != null) {
            // The cast holds because searchParaderos always builds an ArrayList.
            ArrayList<Estacion> paraderosList = (ArrayList<Estacion>) estaciones;
            Intent intent = new Intent(this, ParaderosActivity.class);
            // Set before startActivity so the list is in place when ParaderosActivity reads it.
            StationsDataSingleton.setParaderosList(paraderosList);
            startActivity(intent);
        } else {
            Utils.showNoResultMessage(context);
        }
    }

    /**
     * Call the searchStations method in the web service APIServiceInterface.class
     *
     * @param query - search query
     */
    private void searchParaderos(String query) {
        Utils.showDialog(context);
        APIServiceInterface apiInterface = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
        Call<EstacionesAppListModel> call = apiInterface.searchStations("Rutas", "api", "getParaderosList", query);

        call.enqueue(new Callback<EstacionesAppListModel>() {

            @Override
            public void onResponse( Call<EstacionesAppListModel> call, Response<EstacionesAppListModel> response) {
                try {
                    if (response.isSuccessful()) {     //If response is success
                        // A null body throws here and is caught below, showing the no-result
                        // message.
                        if (response.body().getListEstaciones().size() == 0) {
                            Utils.dismissDialog();
                            Utils.makeToast( context, R.string.label_loading_message_noresults, Toast.LENGTH_LONG);
                        }
                        else {
                            ArrayList<EstacionesAppModel> listEstaciones = response.body().getListEstaciones();
                            List<Estacion> estaciones = new ArrayList<>();

                            for(EstacionesAppModel e : listEstaciones){
                                Estacion estacion = new Estacion();
                                estacion.setId(String.valueOf(e.getId()));
                                estacion.setCodigo( e.getCodigo());
                                estacion.setNombre( e.getNombre());
                                estacion.setDireccion( e.getDireccion());
                                // Example: code "TM0045" gives type "1" and "B123" gives "2";
                                // RoutesActivity uses "1" to keep the code out of its title.
                                estacion.setTipoEstacion( e.getCodigo().startsWith("TM") ? "1" : "2");
                                estacion.setTipoParada( e.getTipo_parada());
                                estacion.setCoordenada( e.getCoordenada());
                                estacion.setColor( e.getColor());
                                estaciones.add(estacion);
                            }

                            onResult(estaciones);
                        }
                    } else {        //If response is error
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(StationActivity.this);
                    }
                } catch (Exception e) {     //If exception is generated
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(StationActivity.this);
                }
            }
            @Override
            public void onFailure( Call<EstacionesAppListModel> call,  Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports RESULT_OK to a caller that started this screen for a result, then closes.
        setResult(RESULT_OK, new Intent());
        finish();

        return true;
    }
}
