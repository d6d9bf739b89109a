/*
 * Lists the routes saved as favourites in the local Realm database and, when one is tapped,
 * fetches that route's details from the server and opens RecorridoActivity with them. onStart
 * reopens the Realm, copies each MyFavoriteRoute and its schedule rows into a RouteItem, and binds
 * a RoutesAdapter. The click handler calls getRouteDetails. Its callback stores the response in
 * routeDetailsModel and hands it to onResult, which builds the Intent. The Realm instance is
 * shared by onStart, getRealm and onDestroy, and onDestroy closes it.
 */
package com.torravel.transmilenio.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.RecorridoActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRoutesFragment extends Fragment {

    /**
     * Latest route details response. It is cleared before each request, so onResult only sees the
     * answer to the tap being handled.
     */
    private RouteDetailsModel routeDetailsModel;
    private Context context;
    private RecyclerView rvMyRoutes;
    private Realm realm;


    public MyRoutesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_routes, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            // Opened here and closed in onDestroy, or at the next start before opening again. If
            // opening fails, realm stays null, no adapter is set and the list stays empty.
            if (realm != null) realm.close();
            realm = Realm.getDefaultInstance();
        }catch (Exception e) {}

        context = getContext();
        // onStart runs after onCreateView, so getView already returns the inflated layout here.
        rvMyRoutes = getView().findViewById(R.id.rvMyRoutes);
        // Rebuilt on every start, so favourites added or removed while the fragment was stopped
        // show up when it returns.
        ArrayList<RouteItem> routes = new ArrayList<>();

        if (realm != null) {
            try {
                RealmResults<MyFavoriteRoute> myFavoriteRoutes = getRealm().where(MyFavoriteRoute.class).findAll();

                for (MyFavoriteRoute route : myFavoriteRoutes) {

                    RouteItem routeItem = new RouteItem();
                    routeItem.setNombre(route.getNombre());
                    routeItem.setCodigo(route.getCodigo());
                    routeItem.setColor(route.getColor());
                    routeItem.setIdRuta(route.getIdRuta());

                    // Each stored schedule row becomes one Times entry with its convention, start
                    // and end hour.
                    List<Times> times = new ArrayList<>();

                    for (MyFavoriteRouteHorarios horarios : route.getHorarios()) {
                        times.add(new Times(horarios.getConvencion(), horarios.getHorainicio(), horarios.getHorafin()));
                    }

                    // Horarios is attached only when the route has at least one schedule row;
                    // otherwise the RouteItem's horarios is never set.
                    if (times.size() > 0) {
                        Horarios horario = new Horarios();
                        horario.setData(times);
                        routeItem.setHorarios(horario);
                    }

                    routes.add(routeItem);
                }

                RoutesAdapter adapter = new RoutesAdapter(routes, "1", null, null);
                adapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter position doubles as an index into myFavoriteRoutes, because
                        // routes was filled in the same order with exactly one item per result.
                        int position = rvMyRoutes.getChildAdapterPosition(view);
                        routeDetailsModel = null;
                        getRouteDetails(myFavoriteRoutes.get(position).getIdRuta(), myFavoriteRoutes.get(position).getNombre(),
                                myFavoriteRoutes.get(position).getCodigo());
                    }
                });

                rvMyRoutes.setAdapter(adapter);
                rvMyRoutes.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            } catch (Exception e) {}
        }

    }


    //GET ROUTE DETAILS
    private void getRouteDetails(String idRoute, String routeName, String routeCode) {
        // The saved user GUID is handed to ApiClient. The progress dialog shown next stays up
        // until onResponse or onFailure dismisses it.
        String user = Utils.getSavedGuidConfigInPreferences(context);
        Utils.showDialog(context);
        ApiClient.getClient(user)
                .create(APIServiceInterface.class)
                .getRouteDetails("Rutas", "api", "infoRuta", idRoute, routeName, routeCode)
                .enqueue(new Callback<RouteDetailsModel>() {
                    @Override
                    public void onResponse(Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                        try {
                            // A successful response with a null body closes the dialog but opens
                            // nothing and shows no error.
                            if (response.isSuccessful()) {
                                Utils.dismissDialog();
                                if (response.body() != null) {
                                    routeDetailsModel = response.body();
                                    onResult(idRoute);
                                }
                            } else {
                                Utils.dismissDialog();
                                Utils.showErrorMessage(context);
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFailure(Call<RouteDetailsModel> call, Throwable t) {
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);
                    }
                });
    }


    /**
     * Extras for the first path, including the whole model, are added only when recorrido and its
     * data are both present. The second path is added independently. The activity starts whenever
     * details exist, even if neither path was added.
     */
    private void onResult(String idRoute){
        Intent intent = new Intent(context, RecorridoActivity.class);
        if(routeDetailsModel != null){

            if ((routeDetailsModel.getRecorrido() != null) && (routeDetailsModel.getRecorrido().getData() != null)) {
                intent.putExtra("recorridoItems", routeDetailsModel.getRecorrido().getData());
                intent.putExtra("recorrido1Name", routeDetailsModel.getRecorrido().getNombre());
                intent.putExtra("tipoRuta", routeDetailsModel.getTipoRuta());
                intent.putExtra("idRuta", idRoute);
                intent.putExtra("routeDetailsModel", routeDetailsModel);
            }

            if ((routeDetailsModel.getRecorrido2() != null) && (routeDetailsModel.getRecorrido2().getData() != null)) {
                intent.putExtra("recorridoItems2", routeDetailsModel.getRecorrido2().getData());
                intent.putExtra("recorrido2Name", routeDetailsModel.getRecorrido2().getNombre());
            }

            startActivity(intent);
        }
    }


    /**
     * Returns the instance opened in onStart. It is null before the first start or if opening
     * failed.
     */
    public Realm getRealm(){
        return this.realm;
    }

    @Override
    public void onResume() {
        super.onResume();
        (((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getResources().getString(R.string.label_my_routes));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Skips an instance that is already closed, and a null one left by a failed open.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }

        } catch (Exception e) {}
    }

}
