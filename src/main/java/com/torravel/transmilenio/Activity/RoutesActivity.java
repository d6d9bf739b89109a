/*
 * Lists the routes passed in the "results" extra, active ones first, and opens RecorridoActivity
 * for a tapped route. setActivityLayout runs on every onStart: it sets the title from the
 * "paradero" or "nombre"/"codigo" extras, listens to the Firebase "Msn/AlertaRutas" node to show
 * or hide an alert banner, and builds the RoutesAdapter. A tap stores the route in local Realm
 * history if its idRuta is new, shows a progress dialog, then fetches route details through
 * Retrofit, and onResult puts both directions into the intent and dismisses the dialog. The
 * toolbar can also open ReporteadorActivity for the current station.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.torravel.transmilenio.Adapters.RoutesAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.Paraderos;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.RoutesHorariosRealm;
import com.torravel.transmilenio.Realm.RoutesRealm;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoutesActivity extends AppCompatActivity {

    private Context context;
    /**
     * Holds the latest fetched details; cleared before each request and read by onResult once the
     * response arrives.
     */
    private RouteDetailsModel routeDetailsModel;
    public Paraderos paradero;
    private String TAG = "ACTIVITY";
    private String url = null;
    private String station = null;
    private LinearLayout llalert;
    private TextView tvalert;
    /**
     * Clicks index straight into this list, so it must keep the order the adapter shows; the sort
     * in setActivityLayout reorders it in place before the adapter is built.
     */
    private ArrayList<RouteItem> routeItemsList;

    /**
     * Here you start the graphics of your activity
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
    }

    /**
     * Here you define new buttons to activity's toolbar
     *
     * @return - true if the menu was inflated
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rules apply in order and later ones override: a url or a "codigo" extra enables the
        // menu, then a global switch turned off or a code starting with "TM" disables it. Example:
        // codigo "TM045" gives no menu even though the extra exists.
        boolean isReporteadorAvailable = false;

        if ( url != null)
            isReporteadorAvailable = true;

        if (getIntent().hasExtra("codigo"))
            isReporteadorAvailable = true;

        if (!Utils.isReporteadorAvailable())
            isReporteadorAvailable = false;

        if (getIntent().hasExtra("codigo") &&
                getIntent().getStringExtra("codigo").startsWith("TM"))
            isReporteadorAvailable = false;

        if (isReporteadorAvailable) {
            getMenuInflater().inflate(R.menu.menu_reporteador, menu);

            // The reporteador item is made visible only when a "codigo" extra exists; otherwise it
            // keeps the visibility set in the menu resource.
            if (getIntent().hasExtra("codigo") ) {
                MenuItem item = menu.findItem(R.id.reporteador);
                item.setVisible(true);
            }
            return true;
        }
        // Returning false means no menu is shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When you click on one option of toolbar
     *
     * @param item - item of toolbar
     * @return - boolean function
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case R.id.downloadVagon:
                // The string "false" is treated like a null or empty url, so the map screen opens
                // only for a real value.
                if (url != null && !url.isEmpty() && !url.equals("false")) {
                    Intent i = new Intent(this, ImgUrlActivity.class);
                    i.putExtra("urlMapImg", url);
                    startActivity(i);
                }
                return true;
            case R.id.reporteador:
                // reporteador
                Intent i = new Intent(RoutesActivity.this, ReporteadorActivity.class);
                i.putExtra("tipoReporte", "Estacion");
                i.putExtra("item", getIntent().getStringExtra("codigo"));
                i.putExtra("label", (String) getIntent().getSerializableExtra("nombre"));
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Here you set up the layout every time the activity starts
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Running the setup in onStart re-reads the extras and rebuilds the list every time the
        // screen becomes visible again, for example after returning from RecorridoActivity.
        setActivityLayout();
    }

    /**
     * Get the RouteDetailsModel to add to the intent to open the RecorridoActivity
     *
     * @param id - bus route id
     */
    private void getRouteDetails(String id, String nombre, String codigo) {
        APIServiceInterface apiInterface = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);

        // The first three arguments are fixed path parts; then come the route id, name and code of
        // the tapped item.
        Call<RouteDetailsModel> call = apiInterface.getRouteDetails("Rutas","api","infoRuta", id,nombre,codigo);

        call.enqueue(new Callback<RouteDetailsModel>() {
            @Override
            public void onResponse( Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful()) {     //If response is success

                        if (response.body() != null) {
                            routeDetailsModel = response.body();
                            onResult(id);
                        }
                    } else {        //If response is error
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);
                    }
                } catch (Exception e) {
                    Utils.dismissDialog();
                    Utils.showErrorMessage(context);
                }
            }

            @Override
            public void onFailure( Call<RouteDetailsModel> call,  Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Open the RecorridoActivity with the obtained route details
     */
    private void onResult(String id) {
        Intent i = new Intent(context, RecorridoActivity.class);

            // Each direction is added only when its data list exists, so RecorridoActivity may get
            // the first, the second, both or neither; idRuta, tipoRuta and the full model travel
            // only with the first direction.
            if (routeDetailsModel != null) {
                //Primer recorrido
                if (routeDetailsModel.getRecorrido() != null &&
                        routeDetailsModel.getRecorrido().getData() != null) {
                    i.putExtra("recorridoItems", routeDetailsModel.getRecorrido().getData());
                    i.putExtra("recorrido1Name", routeDetailsModel.getRecorrido().getNombre());
                    i.putExtra("tipoRuta", routeDetailsModel.getTipoRuta());
                    i.putExtra("idRuta", id);
                    i.putExtra("routeDetailsModel", routeDetailsModel);
                }
                //Segundo recorrido
                if (routeDetailsModel.getRecorrido2() != null &&
                        routeDetailsModel.getRecorrido2().getData() != null) {
                    i.putExtra("recorridoItems2", routeDetailsModel.getRecorrido2().getData());
                    i.putExtra("recorrido2Name", routeDetailsModel.getRecorrido2().getNombre());
                }
                startActivity(i);
                // The progress dialog opened in onRouteItemClicked is closed here on success; the
                // error branches above close it otherwise.
                Utils.dismissDialog();
            }
    }

    private void setActivityLayout(){
        // Stored so the Retrofit callbacks and onResult can use it.
        context = getBaseContext();
        //Get recycler view
        final RecyclerView recyclerView = findViewById(R.id.rvRoutes);
        recyclerView.setHasFixedSize(true);
        llalert = findViewById(R.id.llalert);
        tvalert = findViewById(R.id.tvalertarutas);

        final DatabaseReference alert = FirebaseDatabase.getInstance().getReference("Msn").child("AlertaRutas");

        //Get the route items list
        routeItemsList = (ArrayList<RouteItem>) getIntent().getSerializableExtra("results");

        if (getIntent().hasExtra("tipoEstacion")) {
            // A value of "1" keeps the code out of the title built below.
            station = (String) getIntent().getSerializableExtra("tipoEstacion");
        }
        if (getIntent().hasExtra("nombre")) {
            // A "paradero" extra gives the title "codigo - nombre"; otherwise the name is used,
            // with " - codigo" appended unless tipoEstacion is "1". Example: nombre "Calle 26",
            // codigo "B12", tipoEstacion "2" gives "Calle 26 - B12".
            if (getIntent().hasExtra("paradero")) {
                Bundle b = getIntent().getExtras();
                paradero = (Paraderos) b.getSerializable("paradero");
                getSupportActionBar().setTitle(Html.fromHtml(paradero.getCodigo() + " - " + paradero.getNombre()));
            } else {
                String mensaje = (String) getIntent().getSerializableExtra("nombre");

                if (!"1".equals(station)) {
                    if (getIntent().hasExtra("codigo"))
                        mensaje +=  " - "+(String) getIntent().getSerializableExtra("codigo");
                }
                getSupportActionBar().setTitle(Html.fromHtml(mensaje));
            }
        }

        alert.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                // A missing node or an empty string hides the banner; any other value is shown as
                // the alert text.
                if(dataSnapshot.exists() && !dataSnapshot.getValue().equals("")){
                    llalert.setVisibility(View.VISIBLE);
                    tvalert.setVisibility(View.VISIBLE);
                    String valor = dataSnapshot.getValue(String.class);
                    tvalert.setText(valor);
                }else{
                    llalert.setVisibility(View.GONE);
                    tvalert.setVisibility(View.GONE);
                }

            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });

        if (routeItemsList != null) {
            // Collections.sort is stable, so inactive routes keep the order they arrived in.
            // Example: [X inactive, b active, A active] becomes [A, b, X].
            Collections.sort(routeItemsList, new Comparator<RouteItem>() {
                @Override
                public int compare(RouteItem routeItem, RouteItem otherRouteItem){

                    // long story short, if both the routes
                    //are activated, then sort alphabetically
                    if ( routeItem.isActiva() && otherRouteItem.isActiva() )
                        return routeItem.getCodigo().compareToIgnoreCase(otherRouteItem.getCodigo());

                    //return -1 if routeItem is activated
                    if(routeItem.isActiva()) return -1;

                    //return 1 if otherRouteItem is activated
                    if(otherRouteItem.isActiva()) return 1;

                    //if control reaches here, then both the compared
                    //routeItems are inactive, so that
                    //should not trigger any change in their order
                    return 0;
                }
            });
            //Create the RoutesAdapter with the route items list
            RoutesAdapter routesAdapter = new RoutesAdapter(routeItemsList, station, (String) getIntent().getSerializableExtra("codigo"), (String) getIntent().getSerializableExtra("nombre"));
            //Set the click listener of the routesAdapter
            routesAdapter.setOnClickListener((view) -> onRouteItemClicked(recyclerView, view));
            //Set the routesAdapter to the recycler view
            recyclerView.setAdapter(routesAdapter);
            //Set vertical layout manager for the recycler view
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Enable click of back button in toolbar
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private int autoIncrementPrimaryKey( Realm realm) {
        int id;
        try {
            // Realm's max returns null on an empty table, so intValue throws and the catch gives
            // key 0; with keys 0 to 4 stored, the next is 5.
            id = realm.where(RoutesRealm.class).max("key").intValue() + 1;
        } catch (Exception ex) {
            id = 0;
        }
        return id;
    }

    private int autoIncrementHorariosPrimaryKey( Realm realm) {
        int id;
        try {
            // Same scheme as autoIncrementPrimaryKey, applied to the schedule table.
            id = realm.where(RoutesHorariosRealm.class).max("key").intValue() + 1;
        } catch (Exception ex) {
            id = 0;
        }
        return id;
    }

    private void saveHistory( RouteItem routeItem) {

        // Done in two phases, a lookup and then an insert, each opening and closing its own Realm
        // instance.
        boolean existe = false;
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            // Linear scan of the whole history, matching only on idRuta.
            for (RoutesRealm r : realm.where(RoutesRealm.class).findAll()) {
                if (routeItem.getIdRuta().equals(r.getIdRuta())) {
                    existe = true;
                    break;
                }
            }
            realm.commitTransaction();
            realm.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Routes already in history are skipped, so each idRuta is stored at most once.
        if(!existe) {
            try {
                Realm realm = Realm.getDefaultInstance();
                if (realm != null) {
                    try {
                        realm.beginTransaction();

                        // The key is computed inside the open transaction, so it reflects objects
                        // already created there.
                        RoutesRealm routes = realm.createObject(RoutesRealm.class, autoIncrementPrimaryKey(realm));
                        routes.setNombre(routeItem.getNombre());
                        routes.setCodigo(routeItem.getCodigo());
                        routes.setColor(routeItem.getColor());

                        RealmList<RoutesHorariosRealm> horariosList = new RealmList<>();
                        if (routeItem.getHorarios() != null) {
                            if (routeItem.getHorarios().getData() != null) {
                                for (Times t : routeItem.getHorarios().getData()) {
                                    // Within the same write transaction the max query sees rows
                                    // created in earlier loop passes, so the keys go up by one per
                                    // schedule row.
                                    RoutesHorariosRealm horariosRealm = realm.createObject(RoutesHorariosRealm.class, autoIncrementHorariosPrimaryKey(realm));
                                    horariosRealm.setConvencion(t.getConvencion());
                                    horariosRealm.setHorainicio(t.getHoraInicio());
                                    horariosRealm.setHorafin(t.getHoraFin());
                                    horariosList.add(horariosRealm);
                                }
                            }
                        }

                        // The schedule list is left unset when the route has no schedule rows.
                        if (horariosList.size() > 0)
                            routes.setHorarios(horariosList);
                        routes.setIdRuta(routeItem.getIdRuta());
                        realm.commitTransaction();
                        realm.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void onRouteItemClicked(RecyclerView recyclerView, View view) {
        // Shown first; onResult or the error callbacks of getRouteDetails dismiss it.
        Utils.showDialog(this);

        //Get the clicked item position
        int position = recyclerView.getChildAdapterPosition(view);

        // The adapter position maps directly onto routeItemsList because the adapter was built
        // from this same sorted list.
        RouteItem routeItem = routeItemsList.get(position);
        saveHistory(routeItem);

        //Clean the trip details model
        routeDetailsModel = null;

        //Get the route details
        getRouteDetails(routeItem.getIdRuta(), routeItem.getNombre(), routeItem.getCodigo());

    }
}
