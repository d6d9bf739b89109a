/*
 * Lists the stops held in StationsDataSingleton and reacts when one that has coordinates is
 * tapped. It first records the stop in the local EstacionesRealm table, once per id, then asks the
 * API for its routes and opens RoutesActivity with them. A code starting with "TM" picks the
 * trunk-station endpoint and station type "1"; any other code picks the zonal stop endpoint and
 * type "2". saveEstacionesRealm checks countEstacionesRealm before opening its write transaction.
 * It takes the row key from autoIncrementPrimaryKey, which reads myRealm, so myRealm must be
 * opened first.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.ParaderosAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.EstacionesRealm;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Singletons.StationsDataSingleton;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class ParaderosActivity extends AppCompatActivity
{
    /**
     * Opened by each saveEstacionesRealm call; autoIncrementPrimaryKey queries this field, so it
     * must be open inside the write transaction.
     */
    private Realm myRealm;
    /**
     * Base context captured in setActivityLayout; the network callbacks use it to show messages
     * and build intents.
     */
    private Context context;
    /**
     * The same list the adapter shows, so a tapped row's position indexes it directly.
     */
    private ArrayList<Estacion> paraderosList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paraderos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton list does not outlive this screen; whoever opens it again must fill the
        // list first.
        StationsDataSingleton.clearParaderosList();
    }

    protected void onStart() {
        super.onStart();
        // The layout is built in onStart rather than onCreate, so each return to this screen
        // rebuilds the adapter from the singleton's current list.
        setActivityLayout();
    }

    private void setActivityLayout() {
        this.context = this.getBaseContext();

        // Final so the anonymous click listener below can read the tapped row's position from it.
        final RecyclerView recyclerView = this.findViewById(R.id.rvParaderos);
        recyclerView.setHasFixedSize(true);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setElevation(0f);
        this.getSupportActionBar().setDisplayUseLogoEnabled(true);

        this.paraderosList = StationsDataSingleton.getParaderosList();

        // With a null list no adapter or layout manager is set and the screen stays empty.
        if(this.paraderosList != null)
        {
            ParaderosAdapter mAdapter = new ParaderosAdapter(this.paraderosList);

            mAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter was built from paraderosList, so the adapter position of the
                    // tapped row is also its index in that list.
                    int listPosition = recyclerView.getChildAdapterPosition(v);
                    final Estacion selected;
                    selected = ParaderosActivity.this.paraderosList.get(listPosition);

                    // Stops without coordinates are ignored: nothing is saved and no request is
                    // sent.
                    if (selected != null && selected.getCoordenada() != null) {
                        // Saving comes before the request, so the stop is recorded even when the
                        // route lookup later fails.
                        saveEstacionesRealm(selected);
                        getRutas(selected);
                    }
                }
            });

            recyclerView.setAdapter(mAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    private void getRutas(final Estacion estacion){
        // The dialog is closed by onResult on success, or on an error answer or onFailure.
        Utils.showDialog(this);

        APIServiceInterface apiServiceInterface;
        Call<RutasListModel> rutasCall;

        // For example, a code such as "TM05" goes to searchRutasByEstacionTroncales and any other
        // code to findRutasByParada; both calls send the stop's id.
        if (estacion.getCodigo().startsWith("TM")) {
            apiServiceInterface = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
            rutasCall = apiServiceInterface.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", estacion.getId());
        } else {
            apiServiceInterface = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
            rutasCall = apiServiceInterface.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", estacion.getId());
        }


        // Retrofit on Android delivers these callbacks on the main thread, so onResult can start
        // an activity directly.
        rutasCall.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(
                Call<RutasListModel> call,
                Response<RutasListModel> response
            ){
                try{
                    if(response.isSuccessful()){
                        if(response.body() != null) {
                            ArrayList<RouteItem> rutasList = response.body().getListRutas();
                            // onResult closes the dialog itself before starting the routes screen.
                            onResult(rutasList, estacion);
                        } else {
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                }catch (Exception ex){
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
     * Copies the map's values in insertion order into a list. The given intent only receives that
     * list as "routeItemsList" and is not started. A fresh RoutesActivity intent carrying
     * "results" is started instead, and only when at least one route exists.
     */
    private void onListaRutasResponse(LinkedHashMap<String, RouteItem> listaRutas,Intent intent,Estacion estacion){

        if(listaRutas != null){
            ArrayList<RouteItem> listResults = new ArrayList<>();

            if(!listaRutas.isEmpty() && listaRutas.size() > 0){
                for(RouteItem ruta : listaRutas.values()){
                    listResults.add(ruta);
                }
            }

            intent.putExtra("routeItemsList",listResults);

            if(listResults.size() > 0){
                final Intent routeIntent = new Intent(context, RoutesActivity.class);
                routeIntent.putExtra("results",listResults);
                this.startActivity(routeIntent);
            }
        }
    }

    /**
     * Closes the wait dialog and starts RoutesActivity with the route list plus the stop's id,
     * name, code and a type string.
     */
    private void onResult(ArrayList<RouteItem> results,Estacion estacion){
        Utils.dismissDialog();
        Intent intent = new Intent(this.context, RoutesActivity.class);

        intent.putExtra("results", results);
        intent.putExtra("idEstacion", estacion.getId());
        intent.putExtra("nombre", estacion.getNombre());

        // Uses the same prefix rule as getRutas, so type "1" always pairs with the trunk endpoint
        // and "2" with the zonal one.
        if (estacion.getCodigo().startsWith("TM")) {
            intent.putExtra("tipoEstacion","1");
        } else {
            intent.putExtra("tipoEstacion","2");
        }

        intent.putExtra("codigo",estacion.getCodigo());
        // The shared MyProperties field is set before the start, so code that reads it while
        // RoutesActivity runs sees "Estaciones".
        MyProperties.getInstance().Fragment = "Estaciones";
        this.startActivities(new Intent[]{intent});
    }

    /**
     * Copies the stop's eight fields into a new EstacionesRealm row, but only when no row with the
     * same id exists. A duplicate tap therefore adds nothing.
     */
    public void saveEstacionesRealm(Estacion estacion) {
        myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                // The count runs before beginTransaction because countEstacionesRealm opens and
                // commits its own transaction on the default Realm.
                if (countEstacionesRealm(estacion.getId()) == 0) {
                    myRealm.beginTransaction();
                    // The key comes from the current maximum: with keys 0 to 2 already stored, the
                    // new row gets 3.
                    EstacionesRealm estacionesRealm = myRealm.createObject(EstacionesRealm.class, autoIncrementPrimaryKey());
                    {
                        estacionesRealm.setId(estacion.getId());
                        estacionesRealm.setCodigo(estacion.getCodigo());
                        estacionesRealm.setNombre(estacion.getNombre());
                        estacionesRealm.setDireccion(estacion.getDireccion());
                        estacionesRealm.setTipoEstacion(estacion.getTipoEstacion());
                        estacionesRealm.setTipo_parada(estacion.getTipoParada());
                        estacionesRealm.setCoordenada(estacion.getCoordenada());
                        estacionesRealm.setColor(estacion.getColor());
                    }

                    myRealm.commitTransaction();
                    myRealm.close();
                }
            } catch (Exception ex){
            }
        }
    }

    /**
     * Builds the row from the EstacionesAppSingleton entry whose numeric id equals idEstacion.
     * Both type fields are fixed to "1". With no match, the transaction commits without creating
     * anything. The system map calls this on an instance that was never started, whose base
     * context is null: the station cache in memory serves then.
     */
    public void saveEstacionesRealm(String idEstacion, String nombreEstacion) {
        myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                // As in the other overload, the existence check runs before this method opens its
                // own transaction.
                if (countEstacionesRealm(idEstacion) == 0) {
                    myRealm.beginTransaction();

                    ArrayList<EstacionesAppModel> listaEstacionesApp = (ArrayList<EstacionesAppModel>) EstacionesAppSingleton.getResults(getBaseContext());
                    for (int i = 0; i < listaEstacionesApp.size(); i++) {
                        // idEstacion must be a decimal integer string: "57" matches the entry
                        // whose getId() is 57.
                        if (listaEstacionesApp.get(i).getId() == Integer.parseInt(idEstacion)) {
                           EstacionesRealm estacionesRealm = myRealm.createObject(EstacionesRealm.class, autoIncrementPrimaryKey());
                           {
                                estacionesRealm.setId(idEstacion);
                                estacionesRealm.setCodigo(listaEstacionesApp.get(i).getCodigo());
                                estacionesRealm.setNombre(nombreEstacion);
                                estacionesRealm.setDireccion(listaEstacionesApp.get(i).getDireccion());
                                estacionesRealm.setTipoEstacion("1");
                                estacionesRealm.setTipo_parada("1");
                                estacionesRealm.setCoordenada(listaEstacionesApp.get(i).getCoordenada());
                                estacionesRealm.setColor(listaEstacionesApp.get(i).getColor());

                           }
                           // Stops at the first match, so one call creates at most one row.
                           break;
                        }
                    }

                    myRealm.commitTransaction();
                    myRealm.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Counts EstacionesRealm rows whose "id" field equals idEstacion. The read is wrapped in a
     * transaction on its own default instance, which it then closes.
     */
    private long countEstacionesRealm(String idEstacion) {
        Realm realm = Realm.getDefaultInstance();
        long cantEstacionesRealm = 0;
        if (realm == null) {
        } else {
            try {
                realm.beginTransaction();
                RealmQuery<EstacionesRealm> estacionesRealmQuery = realm.where(EstacionesRealm.class);
                estacionesRealmQuery.equalTo("id", idEstacion);
                cantEstacionesRealm = estacionesRealmQuery.count();
                realm.commitTransaction();
                realm.close();
            } catch (Exception ex) {
            }
        }
        // Also 0 when the Realm is null or the query throws, which makes the callers go on to
        // insert.
        return cantEstacionesRealm;
    }

    // Next free value for the "key" primary key; 0 when the table is empty or unreadable.
    private int autoIncrementPrimaryKey() {
        try {
            // max("key") gives null on an empty table; with keys 0 to 4 it gives 4 and this
            // returns 5.
            Number maxValue = myRealm.where(EstacionesRealm.class).max("key");
            if (maxValue == null) {
                return 0;
            } else {
                return maxValue.intValue() + 1;
            }
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Finishing returns to the screen that opened this one.
        finish();
        return true;
    }
}
