/*
 * Lists the routes saved as favorites in the local Realm database and, when one is tapped, fetches
 * its full details from the server and opens RecorridoActivity with them. onStart opens the
 * default Realm and turns each stored favorite and its schedule rows into RouteItem objects for a
 * RoutesAdapter. The click listener uses the adapter position to find the same favorite in the
 * Realm results and calls getRouteDetails. That request stores its response in routeDetailsModel,
 * which onResult then reads to fill the intent extras. The Realm opened in onStart is closed in
 * onDestroy.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Adapters.RoutesAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.Horarios;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyFavoriteRoute;
import com.torravel.transmilenio.Realm.MyFavoriteRouteHorarios;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MyRoutesActivity extends AppCompatActivity {

    /**
     * Stays null if opening fails in onStart, and then no list is built.
     */
    private Realm realm;
    private RecyclerView rvMyRoutes;
    private Context context;
    /**
     * Holds the last fetched route details. It is cleared before each request and read by
     * onResult.
     */
    private RouteDetailsModel routeDetailsModel;

    /**
     * Shows a progress dialog and makes an asynchronous Retrofit request. The dialog is dismissed
     * on a successful response, on an error response and on failure. Any exception thrown inside
     * onResponse is swallowed.
     */
    private void getRouteDetails(String id, final String nombre, final String codigo){
        Utils.showDialog(this.context);
        ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this.context)).create(APIServiceInterface.class).getRouteDetails("Rutas","api","infoRuta", id, nombre, codigo).enqueue(new retrofit2.Callback<RouteDetailsModel>() {
            @Override
            public void onResponse(retrofit2.Call<RouteDetailsModel> call, retrofit2.Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            MyRoutesActivity.this.routeDetailsModel = response.body();
                            // The activity opens only when the body carries a route item, and an
                            // error is shown otherwise. A successful response with a null body
                            // just closes the dialog.
                            if (MyRoutesActivity.this.routeDetailsModel.getRouteItem() != null) {

                                MyRoutesActivity.this.onResult(id);

                            } else {
                                Utils.showErrorMessage(context);
                            }
                        }
                    }else{
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(retrofit2.Call<RouteDetailsModel> call, Throwable t) { Utils.dismissDialog(); Utils.showErrorMessage(context);}
        });
    }
    /**
     * Extras for the first direction go in only when it and its data are non-null, and idRuta,
     * tipoRuta and the whole model travel only with that direction. The activity still starts
     * whenever the model is non-null, even if neither direction has data.
     */
    private void onResult(String idRuta) {
        Intent i = new Intent(this.context, RecorridoActivity.class);
        if (this.routeDetailsModel != null) {
            if (this.routeDetailsModel.getRecorrido() != null && this.routeDetailsModel.getRecorrido().getData()!=null){
                i.putExtra("recorridoItems", this.routeDetailsModel.getRecorrido().getData());
                i.putExtra("recorrido1Name", this.routeDetailsModel.getRecorrido().getNombre());
                i.putExtra("tipoRuta", this.routeDetailsModel.getTipoRuta());
                i.putExtra("idRuta", idRuta);
                i.putExtra("routeDetailsModel", this.routeDetailsModel);
            }
            if (this.routeDetailsModel.getRecorrido2() != null && this.routeDetailsModel.getRecorrido2().getData()!=null){
                i.putExtra("recorridoItems2", this.routeDetailsModel.getRecorrido2().getData());
                i.putExtra("recorrido2Name", this.routeDetailsModel.getRecorrido2().getNombre());
            }
                this.startActivity(i);
        }
    }

    public Realm getRealm() {
        return realm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_routes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (realm != null && !realm.isClosed() )
                realm.close();
        } catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setTitle(getResources().getString(R.string.title_my_routes));
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e){}
        // getRouteDetails and its callbacks use this context for dialogs and the API client.
        this.context = this;
        rvMyRoutes = (RecyclerView) findViewById(R.id.rvMyRoutes);
        // The list is rebuilt on every onStart, so it reflects the favorites stored at that
        // moment.
        ArrayList<RouteItem> favoriteRouteItems = new ArrayList<>();

        if (realm !=null) {
            try {
                final RealmResults<MyFavoriteRoute> myFavoriteRoutes = getRealm().where(MyFavoriteRoute.class).findAll();
                for (MyFavoriteRoute myFavoriteRoute : myFavoriteRoutes) {

                    RouteItem routeItem = new RouteItem();
                    routeItem.setNombre(myFavoriteRoute.getNombre());
                    routeItem.setCodigo(myFavoriteRoute.getCodigo());
                    routeItem.setColor(myFavoriteRoute.getColor());
                    routeItem.setIdRuta(myFavoriteRoute.getIdRuta());

                    // Schedule rows are copied into Times. A Horarios is attached only when there
                    // is at least one row, so a favorite with no schedule leaves horarios unset.
                    List<Times> times = new ArrayList<>();
                    for (MyFavoriteRouteHorarios myFavoriteRouteHorarios : myFavoriteRoute.getHorarios()){
                        times.add(new Times(myFavoriteRouteHorarios.getConvencion(),myFavoriteRouteHorarios.getHorainicio(),myFavoriteRouteHorarios.getHorafin()));
                    }
                    if (times.size() >0){
                        Horarios horarios = new Horarios();
                        horarios.setData(times);
                        routeItem.setHorarios(horarios);
                    }

                    favoriteRouteItems.add(routeItem);
                }

                RoutesAdapter mAdapter = new RoutesAdapter(favoriteRouteItems,"1",null,null);
                mAdapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position indexes myFavoriteRoutes directly. This holds only
                        // because favoriteRouteItems is built from the same results, in the same
                        // order.
                        int mPosition = rvMyRoutes.getChildAdapterPosition(v);
                        // Reset before the request, so the field only holds the response to this
                        // tap.
                        routeDetailsModel = null;
                        getRouteDetails(myFavoriteRoutes.get(mPosition).getIdRuta(),myFavoriteRoutes.get(mPosition).getNombre(),myFavoriteRoutes.get(mPosition).getCodigo());

                    }
                });
                rvMyRoutes.setAdapter(mAdapter);

                rvMyRoutes.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
            } catch (Exception e){}
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
