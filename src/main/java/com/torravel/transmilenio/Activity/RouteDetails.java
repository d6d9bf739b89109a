/*
 * Shows one transit route's details fetched from the remote API and lets the user mark it as a
 * favorite stored in Realm. onCreate binds the views and buttons. onStart reads the route id from
 * the intent, hides all six schedule slots, requests details only if none are loaded yet, and
 * checks Realm for a saved favorite. The asynchronous response fills routeDetailsModel, which the
 * map button, the path button and the favorite save all read afterwards. isFavorite is shared
 * between the Realm lookup and the star icon, and changeIcon runs both when the menu is created
 * and after each toggle, so the icon follows whichever ran last.
 */
package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Realm.MyFavoriteRoute;
import com.torravel.transmilenio.Utils.Utils;

import retrofit2.Callback;
import retrofit2.Response;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Objects;

public class RouteDetails extends AppCompatActivity {

    private TextView tvCodigo;
    private TextView tvColor;
    private TextView tvNombre;
    private TextView tvTime1, tvTime2, tvTime3, tvTime4, tvTime5, tvTime6;
    /**
     * Null until the API response arrives; onStart skips the request once it is set, so returning
     * to this screen does not fetch again.
     */
    private RouteDetailsModel routeDetailsModel;
    /**
     * Route id from the "idRuta" intent extra; it is matched against stored favorites and
     * forwarded to the path screen.
     */
    private String idRuta;
    private Context context;
    private Button btnMap;
    private TextView tvEstacionOrigen;
    private TextView tvEstacionDestino;
    private TextView tvTipoRuta;
    /**
     * Each Realm helper replaces this with a fresh default instance and closes it itself;
     * onDestroy closes whichever instance was held last.
     */
    private Realm myRealm;
    private Menu menu;
    /**
     * Only getSavedRoutes ever sets this true, so callers must clear it before asking that method
     * to check again.
     */
    private boolean isFavorite = false;
    private ImageView ivEstacionOrigen;
    private ImageView ivEstacionDestino;
    private String className = RouteDetails.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);
        Log.i("track", className);
        tvCodigo = (TextView) findViewById(R.id.tvCodigo);
        tvColor = (TextView) findViewById(R.id.tvColor);
        tvNombre = (TextView) findViewById(R.id.tvNombre);
        tvTime1 = (TextView) findViewById(R.id.tvTime1);
        tvTime2 = (TextView) findViewById(R.id.tvTime2);
        tvTime3 = (TextView) findViewById(R.id.tvTime3);
        tvTime4 = (TextView) findViewById(R.id.tvTime4);
        tvTime5 = (TextView) findViewById(R.id.tvTime5);
        tvTime6 = (TextView) findViewById(R.id.tvTime6);
        tvEstacionOrigen = (TextView) findViewById(R.id.tvEstacionOrigen);
        tvEstacionDestino = (TextView) findViewById(R.id.tvEstacionDestino);
        ivEstacionOrigen = (ImageView) findViewById(R.id.ivEstacionOrigen);
        ivEstacionDestino = (ImageView) findViewById(R.id.ivEstacionDestino);
        tvTipoRuta = (TextView) findViewById(R.id.tvTipoRuta);
        btnMap = (Button) findViewById(R.id.btnMap);
        Button btnRecorrido = (Button) findViewById(R.id.btnSeePath);
        // Both buttons depend on routeDetailsModel: before details load, downloadMap fails on the
        // null model and shows the error dialog, and showRoute does nothing.
        btnMap.setOnClickListener(v -> downloadMap());

        btnRecorrido.setOnClickListener(v -> showRoute());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_favorites, menu);
        // Kept so changeIcon can update the star after later favorite changes.
        this.menu = menu;
        changeIcon();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myRealm != null) {
                myRealm.close();
            }
        } catch (Exception exc) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addFavorites) {
            // Both helpers swallow their exceptions, so the flag is read back from what is stored:
            // a save or remove that failed leaves it as it was.
            if (!isFavorite) {
                saveToMyRoutes();
            } else {
                removeToMyroutes();
            }
            // The reset is needed because getSavedRoutes never sets the flag to false; without it,
            // removing a favorite would leave the star full.
            isFavorite = false;
            getSavedRoutes();
            changeIcon();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        context = this;
        // Position 10 falls into the default branch, which hides all six schedule views; the
        // response later reveals one slot per schedule entry.
        setTimesVisible(View.GONE, 10, "");
        idRuta = (String) getIntent().getSerializableExtra("idRuta");

        if (routeDetailsModel == null) {
            getRouteDetails(idRuta);
        }
        getSavedRoutes();
        Log.i("ACTIVITY", className);
    }

    /**
     * Returns the highest stored "key" plus one, e.g. keys 0, 1 and 4 give 5. On an empty table
     * max returns null, requireNonNull throws, and the catch yields 0, so the first favorite gets
     * key 0; any other failure also gives 0. It uses myRealm, so it must run while saveToMyRoutes
     * holds an open instance in a transaction.
     */
    private int autoIncrementPrimaryKey() {
        int primaryKey;
        try {
            primaryKey = Objects.requireNonNull(myRealm
                .where(MyFavoriteRoute.class)
                .max("key")).intValue() + 1;
        } catch (Exception e) {
            return 0;
        }
        return primaryKey;
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread; it does nothing before the
     * menu exists or if the item is missing.
     */
    private void changeIcon() {
        runOnUiThread(() -> {
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.addFavorites);
                if (item != null) {
                    if (isFavorite) {
                        item.setIcon(R.drawable.icstarfull);
                    } else {
                        item.setIcon(R.drawable.icstarempty);
                    }
                }
            }
        });
    }

    /**
     * The map is offered only when its URL is non-empty and contains "http"; accepting opens it
     * with ACTION_VIEW. A null model throws here and the catch shows the same error dialog as a
     * missing URL.
     */
    private void downloadMap() {
        try {
            String urlToMap = "";
            if (routeDetailsModel.getMapaRuta() != null) {
                urlToMap = routeDetailsModel.getMapaRuta();
            }
            if (!urlToMap.isEmpty() && urlToMap.contains("http")) {
                final String mapUrl = urlToMap;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.label_download_map_question);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.label_accept, (dialog, id) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                    startActivity(browserIntent);
                });
                builder.setNegativeButton(R.string.label_cancel, (dialog, id) -> dialog.dismiss());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                showError();
            }
        } catch (Exception e) {
            showError();
        }
    }

    /**
     * Requests the route through the API, passing fixed path segments plus the id, behind a
     * progress dialog. Each callback branch dismisses the dialog, and both an HTTP error and a
     * network failure show the shared error message.
     */
    private void getRouteDetails(String idRuta) {
        Utils.showDialog(context);
        APIServiceInterface apiServiceInterface = ApiClient.getClient().create(APIServiceInterface.class);
        retrofit2.Call<RouteDetailsModel> call = apiServiceInterface.getRouteDetails("Rutas", "api", "infoRuta", idRuta);
        call.enqueue(new Callback<RouteDetailsModel>() {
            @Override
            public void onResponse(retrofit2.Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful()) {
                        Utils.dismissDialog();
                        if (response.body() != null) {
                            routeDetailsModel = response.body();
                            // Code, color, name and schedules are filled only when the route item
                            // and its schedules exist; stations and route type below are filled
                            // either way.
                            if (routeDetailsModel.getRouteItem() != null && routeDetailsModel.getRouteItem().getHorarios() != null) {
                                tvCodigo.setText(Html.fromHtml(routeDetailsModel.getRouteItem().getCodigo() != null ? routeDetailsModel.getRouteItem().getCodigo() : ""));
                                // A missing color falls back to white. An unparseable color string
                                // makes Color.parseColor throw, and the outer catch silently ends
                                // the whole update, leaving the station texts unset.
                                tvColor.setBackgroundColor(Color.parseColor(routeDetailsModel.getRouteItem().getColor() != null ? routeDetailsModel.getRouteItem().getColor() : "#FFFFFF"));
                                tvNombre.setText(Html.fromHtml(routeDetailsModel.getRouteItem().getNombre() != null ? routeDetailsModel.getRouteItem().getNombre() : ""));
                                int times = 0;
                                try {
                                    times = routeDetailsModel.getRouteItem().getHorarios().getData().size();
                                } catch (Exception ignored) {}
                                // Only six schedule slots exist, so 9 entries show the first six.
                                // If reading the size failed, times stays 0 and no slot is shown.
                                if (times > 6) {
                                    times = 6;
                                }
                                for (int i = 0; i < times; i++) {
                                    try {
                                        setTimesVisible(View.VISIBLE, i, Utils.horarioFormat(routeDetailsModel.getRouteItem().getHorarios().getData().get(i)));
                                    } catch (Exception e) {
                                        // A formatting failure stops at that entry, so it and
                                        // every later slot stay hidden.
                                        break;
                                    }
                                }
                            }
                            String estacionOrigen = "";
                            String estacionDestino = "";
                            String tipoRuta = "";
                            if (routeDetailsModel.getEstacionOrigen() != null)
                                estacionOrigen = routeDetailsModel.getEstacionOrigen();

                            if (routeDetailsModel.getEstacionDestino() != null)
                                estacionDestino = routeDetailsModel.getEstacionDestino();

                            if (routeDetailsModel.getTipoRuta() != null)
                                tipoRuta = routeDetailsModel.getTipoRuta();

                            tvEstacionOrigen.setText(context.getString(R.string.label_station_origin, Html.fromHtml(estacionOrigen)));
                            tvEstacionDestino.setText(context.getString(R.string.label_station_destiny, Html.fromHtml(estacionDestino)));
                            tvTipoRuta.setText(context.getString(R.string.label_type_route, Html.fromHtml(tipoRuta)));

                            // On "Troncales" routes the map button is hidden; INVISIBLE keeps its
                            // layout space.
                            if (tipoRuta.equals("Troncales")) {
                                btnMap.setVisibility(View.INVISIBLE);
                            }

                            // On "Urbanas" routes the origin and destination texts and icons are
                            // removed from the layout.
                            if (tipoRuta.equals("Urbanas")) {
                                tvEstacionOrigen.setVisibility(View.GONE);
                                tvEstacionDestino.setVisibility(View.GONE);
                                ivEstacionOrigen.setVisibility(View.GONE);
                                ivEstacionDestino.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);
                    }
                } catch (Exception ignored) {}
            }

            @Override
            public void onFailure(retrofit2.Call<RouteDetailsModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Positions 0 to 5 set the text and visibility of one slot. Any other position changes only
     * the visibility of all six and leaves their text untouched.
     */
    private void setTimesVisible(int status, int position, String horario) {
        switch (position){
            case 0:
                tvTime1.setText(horario);
                tvTime1.setVisibility(status);
                break;
            case 1:
                tvTime2.setText(horario);
                tvTime2.setVisibility(status);
                break;
            case 2:
                tvTime3.setText(horario);
                tvTime3.setVisibility(status);
                break;
            case 3:
                tvTime4.setText(horario);
                tvTime4.setVisibility(status);
                break;
            case 4:
                tvTime5.setText(horario);
                tvTime5.setVisibility(status);
                break;
            case 5:
                tvTime6.setText(horario);
                tvTime6.setVisibility(status);
                break;
            default:
                tvTime1.setVisibility(status);
                tvTime2.setVisibility(status);
                tvTime3.setVisibility(status);
                tvTime4.setVisibility(status);
                tvTime5.setVisibility(status);
                tvTime6.setVisibility(status);
                break;
        }
    }

    /**
     * Copies name, code and color from the loaded route item, plus the current idRuta, into a new
     * favorite whose key comes from autoIncrementPrimaryKey within the same transaction.
     */
    private void saveToMyRoutes() {
        myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                myRealm.beginTransaction();
                // Calling this before details load throws on routeDetailsModel; the exception is
                // swallowed and the transaction cancelled, so nothing is stored.
                MyFavoriteRoute route = myRealm.createObject(MyFavoriteRoute.class,autoIncrementPrimaryKey());
                route.setNombre(routeDetailsModel.getRouteItem().getNombre());
                route.setCodigo(routeDetailsModel.getRouteItem().getCodigo());
                route.setColor(routeDetailsModel.getRouteItem().getColor());
                route.setIdRuta(idRuta);
                myRealm.commitTransaction();
                myRealm.close();
            } catch (Exception ignored) {
                // A failure before commit leaves the transaction open; cancelling discards the
                // partly built object before the instance is closed.
                if (myRealm.isInTransaction()) {
                    myRealm.cancelTransaction();
                }
                myRealm.close();
            }
        }
    }

    /**
     * Scans every stored favorite for one whose id equals idRuta and sets isFavorite on the first
     * match. A null idRuta throws, and the exception is swallowed, leaving the flag unchanged.
     */
    private void getSavedRoutes() {
        try {
            myRealm = Realm.getDefaultInstance();
            myRealm.beginTransaction();
            RealmResults<MyFavoriteRoute> myRoutes = myRealm.where(MyFavoriteRoute.class).findAll();
            for (MyFavoriteRoute routes : myRoutes) {
                if (idRuta.equals(routes.getIdRuta())) {
                    isFavorite = true;
                    break;
                }
            }
            myRealm.commitTransaction();
            myRealm.close();
        } catch (Exception ignored) {}
    }

    /**
     * Deletes every stored favorite with this id, so duplicate entries for one route are all
     * cleared.
     */
    private void removeToMyroutes() {
        myRealm = Realm.getDefaultInstance();
        if (myRealm != null) {
            try {
                myRealm.beginTransaction();
                RealmResults<MyFavoriteRoute> myRoutes = myRealm.where(MyFavoriteRoute.class).findAll();
                for (MyFavoriteRoute routes : myRoutes) {
                    if (idRuta.equals(routes.getIdRuta())) {
                        routes.deleteFromRealm();
                    }
                }
                myRealm.commitTransaction();
                myRealm.close();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Shared by downloadMap for both a missing URL and any exception thrown while preparing the
     * dialog.
     */
    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.label_download_map_error);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.label_cancel, (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Nothing happens before details load. First-path extras are added only when that path has
     * data, and second-path extras likewise, but the activity starts even when neither path
     * exists.
     */
    private void showRoute() {
        Intent intent;
        intent = new Intent(context, RecorridoActivity.class);
        if (routeDetailsModel != null) {
            if (this.routeDetailsModel.getRecorrido() != null
                && this.routeDetailsModel.getRecorrido().getData() != null) {
                intent.putExtra("recorridoItems", this.routeDetailsModel.getRecorrido().getData());
                intent.putExtra("recorrido1Name", this.routeDetailsModel.getRecorrido().getNombre());
                intent.putExtra("tipoRuta", this.routeDetailsModel.getTipoRuta());
                intent.putExtra("idRuta", idRuta);
                intent.putExtra("routeDetailsModel", this.routeDetailsModel);
            }
            if (this.routeDetailsModel.getRecorrido2() != null
                && this.routeDetailsModel.getRecorrido2().getData() != null) {
                intent.putExtra("recorridoItems2", this.routeDetailsModel.getRecorrido2().getData());
                intent.putExtra("recorrido2Name", this.routeDetailsModel.getRecorrido2().getNombre());
            }
            startActivity(intent);
        }
    }
}
