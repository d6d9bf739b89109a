/*
 * Lists the routes saved in Realm and opens the chosen one's path on RecorridoActivity. onStart
 * turns each RoutesRealm record into a RouteItem with its schedules and gives the list to a
 * HistoryRoutesAdapter. Tapping a row reads the same position from the live RealmResults and calls
 * getRouteDetails, which fetches the route details through Retrofit. On a successful answer with a
 * body, onResult packs the path data into an Intent and starts the activity. The Realm stays open
 * from onStart until the next start or onDestroy, because the click listener reads managed records
 * from it.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravel.transmilenio.Activity.RecorridoActivity;
import com.torravel.transmilenio.Adapters.HistoryRoutesAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.Horarios;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.Times;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.RoutesHorariosRealm;
import com.torravel.transmilenio.Realm.RoutesRealm;
import com.torravel.transmilenio.Utils.SwipeToDeleteCallback;
import com.torravel.transmilenio.Utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoryRoutesFragment extends Fragment {

    private RecyclerView rvMyRoutes;
    private Realm realm;
    /**
     * Holds the latest route details from the server; it is cleared before each request so
     * onResult only sees the answer to that request.
     */
    private RouteDetailsModel routeDetailsModel;
    /**
     * Set in onStart and used by the network callbacks for the dialog, the error message and the
     * Intent.
     */
    private Context context;

    public Realm getRealm() {
        return realm;
    }

    public HistoryRoutesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history2, container, false);

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            if ((realm != null) && (!realm.isClosed()))
                realm.close();

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.label_my_routes));

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // The instance of an earlier start is closed first; onDestroy closes the last one.
            if (realm != null) realm.close();
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {

        }

        context = getContext();
        rvMyRoutes = getView().findViewById(R.id.rvHistory);

        ArrayList<RouteItem> MyRoutesList = new ArrayList<>();

        // Without a Realm no adapter is set; any exception in the block below is swallowed and the
        // rows are not shown.
        if (realm!=null)
        try {

            final RealmResults<RoutesRealm> RoutesRealms = getRealm().where(RoutesRealm.class).findAll();

            for(RoutesRealm routesRealm:RoutesRealms) {

                RouteItem routesItem = new RouteItem();
                routesItem.setNombre(routesRealm.getNombre());
                routesItem.setCodigo(routesRealm.getCodigo());
                routesItem.setColor(routesRealm.getColor());
                routesItem.setIdRuta(routesRealm.getIdRuta());

                final List <Times> timesList = new ArrayList<>();

                // Each schedule record becomes a Times with its convencion, start hour and end
                // hour. A route with no schedules gets no Horarios object at all, rather than an
                // empty one.
                for (RoutesHorariosRealm horario:routesRealm.getHorarios()) {

                    timesList.add(new Times(horario.getConvencion(),horario.getHorainicio(),horario.getHorafin()));

                }

                if (timesList.size()>0) {

                    Horarios horariosObj = new Horarios();
                    horariosObj.setData(timesList);

                    routesItem.setHorarios(horariosObj);

                }

                // One RouteItem is added per RoutesRealm, in the same order, so a list position
                // also indexes RoutesRealms in the click handler.
                MyRoutesList.add(routesItem);

            }

            HistoryRoutesAdapter adapter = new HistoryRoutesAdapter(MyRoutesList,null,null,null);

            adapter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The row's adapter position picks the stored record; for the third row, pos
                    // is 2 and RoutesRealms.get(2) supplies the id, name and code.
                    int pos = rvMyRoutes.getChildAdapterPosition(v);

                    routeDetailsModel = null;

                    getRouteDetails(RoutesRealms.get(pos).getIdRuta(),RoutesRealms.get(pos).getNombre(),RoutesRealms.get(pos).getCodigo());

                }

            });

            rvMyRoutes.setAdapter(adapter);
            rvMyRoutes.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL, false));

            SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(context) {

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    ((HistoryRoutesAdapter.RoutesViewHolder) viewHolder).btnBorrar.performClick();

                }
            };

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
            itemTouchHelper.attachToRecyclerView(rvMyRoutes);

        } catch (Exception e) {

        }

    }

    private void getRouteDetails(final String ruta,final String nombre, final String codigo) {


        // The dialog opened here is dismissed on every path of both callbacks. This includes a
        // successful answer with an empty body, which then does nothing more.
        Utils.showDialog(context);

        APIServiceInterface apiService;
        // The client is built from the config saved in preferences. The call passes three fixed
        // strings plus the route's id, name and code.
        Retrofit retrofit = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(context));
        apiService = retrofit.create(APIServiceInterface.class);

        Call<RouteDetailsModel> call = apiService.getRouteDetails("Rutas", "api", "infoRuta",ruta,nombre,codigo);

        call.enqueue(new Callback<RouteDetailsModel>() {

            @Override
            public void onResponse(Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {

                try {
                    // A status outside 200-299 shows the error message, as does a network failure
                    // in onFailure.
                    if (response.isSuccessful()) {

                        Utils.dismissDialog();

                        if (response.body()!=null) {

                            routeDetailsModel = response.body();
                            onResult(ruta);

                        }

                    } else {

                        Utils.dismissDialog();

                        Utils.showErrorMessage(context);

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<RouteDetailsModel> call, Throwable t) {

                Utils.dismissDialog();

                Utils.showErrorMessage(context);

            }

        });

    }

    private void onResult(String idRuta) {

        Intent intent = new Intent(context, RecorridoActivity.class);

        // Extras for the first path, including idRuta and the whole model, are added only when
        // getRecorrido() and its data are non-null; the second path's extras likewise need
        // getRecorrido2() and its data. The activity starts in either case, so a model with
        // neither path still opens it with no extras.
        if (routeDetailsModel!=null) {

            if (routeDetailsModel.getRecorrido()!=null)
                if (routeDetailsModel.getRecorrido().getData()!=null) {

                    intent.putExtra("recorridoItems", routeDetailsModel.getRecorrido().getData());
                    intent.putExtra("recorrido1Name",routeDetailsModel.getRecorrido().getNombre());
                    intent.putExtra("tipoRuta", routeDetailsModel.getTipoRuta());
                    intent.putExtra("idRuta", idRuta);
                    intent.putExtra("routeDetailsModel",routeDetailsModel);

                }

            if (routeDetailsModel.getRecorrido2()!=null)
                if (routeDetailsModel.getRecorrido2().getData()!=null) {

                    intent.putExtra("recorridoItems2", routeDetailsModel.getRecorrido2().getData());
                    intent.putExtra("recorrido2Name",routeDetailsModel.getRecorrido2().getNombre());

                }

            startActivity(intent);

        }

    }

}
