/*
 * Shows one transit route on a map: the stops returned for the route, and live bus positions that
 * refresh on a timer. onCreate reads the intent extras and loads either the Huawei or the Google
 * map fragment. onMapReady sets up the map, starts the stop request (getParaderos) and the first
 * bus request (getServiciosBrt), then places the camera. Each bus answer, success or failure,
 * posts the next poll through esperarYCerrar, which posts only between onResume and onPause.
 * Tapping a marker opens a dialog that leads to the route list of a station (getRutas, then
 * onResult) or to the reporting screen, using the ids kept in markerIds and busLabels.
 */
package com.torravel.transmilenio.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonObject;
import com.huawei.hms.maps.SupportMapFragment;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.Models.Bodega.BusBrt;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.RecorridoItem;
import com.torravel.transmilenio.Models.RouteDetailsModel;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Utils.PermissionUtils;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.BitmapDescriptorFactory;

/**
 * Acts as its own map callback and as the listener for marker taps, info window taps, the
 * my-location button and the permission result. The marker ids and bus labels are kept in fields
 * keyed by marker hashCode, so that a tap can be traced back to its item.
 */
public class MapLocationBRTActivity extends AppCompatActivity implements ExtensionMap.OnInfoWindowClickListener,
        ExtensionMap.OnMyLocationButtonClickListener,
        ExtensionMap.OnMarkerClickListener,
        OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * False until updateZoom has fitted the camera once, then true for the life of the activity.
     */
    public boolean cameraFitted = false;
    /**
     * Delay between bus polls, in milliseconds: 20000 ms, so a refresh every 20 seconds.
     */
    public static int MILISEGUNDOS_ESPERA = 20000;

    /**
     * Held so the Retrofit callbacks, which are anonymous classes, can pass the activity to the
     * Utils message helpers.
     */
    private Context context = this;

    /**
     * Null until onMapReady stores the map. The station and bus callbacks draw on this field.
     */
    private ExtensionMap mMap;
    /**
     * Route code from the "Ruta" extra. It is used in the title, as the "ruta" field of the bus
     * query, as the Codigo argument of the stop request and as an extra for the reporting screen.
     */
    private String ruta = "";
    /**
     * Route id from the "IdRuta" extra, sent as the first argument of the infoRuta request.
     */
    private String idRuta = "";
    /**
     * Read in onMapReady before the first bus request. The value "Alimentador" switches the bus
     * icon.
     */
    private String tipoRuta = "";
    /**
     * Filled from the "Codigo" extra in onCreate.
     */
    private String codigo = "";
    /**
     * Initial zoom. onMapReady sets it to 13 before building the first camera position.
     */
    private int ZoomMG = 14;
    /**
     * Starts as "" and is replaced by the "Nombre" extra when present. It is sent as "Nombre" in
     * the bus query.
     */
    private String nombre = "";
    /**
     * Null unless the "RutaNombre" extra is present. It is passed as the route name to the
     * infoRuta request.
     */
    private String nombreRuta;

    /**
     * Markers from the most recent non-empty bus answer. Each such answer removes them from the
     * map and rebuilds the list.
     */
    private ArrayList<org.norvevik.g.maps.model.Marker> busMarkers = new ArrayList<>();
    /**
     * Filled by getParaderos and read by updateZoom to fit the camera around all stops.
     */
    private ArrayList<org.norvevik.g.maps.model.Marker> stationMarkers = new ArrayList<>();

    /**
     * Built when the activity is constructed, on the main thread, so the poll runnable and its map
     * updates run on the main looper.
     */
    private Handler handler = new Handler();
    /** True between onResume and onPause: an answer reschedules the poll only then. */
    private boolean resumed;

    /**
     * Matched in onRequestPermissionsResult, which ignores answers carrying any other code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Set when the fine location permission is refused.
     */
    private boolean mPermissionDenied = false;

    /**
     * Maps a marker's hashCode to the station id or bus id as a string. The click handlers look
     * entries up with the same marker's hashCode.
     */
    private HashMap<Integer, String> markerIds = new HashMap<Integer, String>();
    /**
     * Bus label per bus marker hashCode, sent as the "label" extra when a bus is reported.
     */
    private HashMap<Integer, String> busLabels = new HashMap<Integer, String>();

    /**
     * Leaving through Back also cancels any pending bus poll, so the runnable does not fire after
     * the screen is gone.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map arrives asynchronously through getMapAsync, so onCreate only reads extras and
        // sets the action bar, and never touches mMap.
        super.onCreate(savedInstanceState);
        // HMS devices load the Huawei map, the rest the Google map
        if (org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
            setContentView(R.layout.activity_map_huawei);
            SupportMapFragment mapFragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map_huawei);
            mapFragment.getMapAsync(getHInstanceOnMapReadyCallback());
        } else {
            setContentView(R.layout.activity_map);
            MapFragment map_fragment = (MapFragment) this.getFragmentManager().findFragmentById(R.id.map);
            map_fragment.getMapAsync(getGInstanceOnMapReadyCallback());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);

        String title = "Ruta";

        // Each field keeps its default ("" or null) when its extra is missing.
        if (getIntent().hasExtra("Ruta")) {
            ruta = getIntent().getExtras().getString("Ruta");
        }

        if (getIntent().hasExtra("IdRuta")) {
            idRuta = getIntent().getExtras().getString("IdRuta");
        }

        if (getIntent().hasExtra("Codigo")) {
            codigo = getIntent().getExtras().getString("Codigo");
        }

        if (getIntent().hasExtra("Nombre"))
            nombre = getIntent().getExtras().getString("Nombre");

        if (getIntent().hasExtra("RutaNombre"))
            nombreRuta = getIntent().getExtras().getString("RutaNombre");

        // nombre is null only when the "Nombre" extra exists but holds no string. Then the title
        // is "Ruta: " plus the route. Otherwise it is nombre, " - " and the route.
        if (nombre == null)
            Objects.requireNonNull(getSupportActionBar()).setTitle(title + ": " + ruta);
        else
            Objects.requireNonNull(getSupportActionBar()).setTitle(nombre + " - " + ruta);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

    }

    /**
     * Reads the system location mode. A missing setting counts as off, and any mode other than
     * LOCATION_MODE_OFF counts as on, including battery-saving modes that do not use GPS.
     */
    private boolean isGPSEnabled() {
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    public void onMapReady(ExtensionMap googleMap) {
        mMap = googleMap;
        // Called after mMap is set, so when the permission is already granted the my-location
        // layer can be switched on right away.
        enableMyLocation();

        mMap.setOnMarkerClickListener(this);

        mMap.setOnMyLocationButtonClickListener(this);

        mMap.getUiSettings().setZoomControlsEnabled(true);

        mMap.getUiSettings().setZoomGesturesEnabled(true);

        mMap.getUiSettings().setMapToolbarEnabled(false);

        // The allowed zoom range is 10 to 20, and the starting zoom of 13 lies inside it.
        mMap.setMaxZoomPreference(20);

        mMap.setMinZoomPreference(10);

        // Fallback center, used when Utils.cachedLocation is null.
        LatLng myLoc = new LatLng(4.713689, -74.072597);

        if (Utils.cachedLocation != null) {
            myLoc = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }

        ZoomMG = 13;

        // Must run before getServiciosBrt below, because that method copies tipoRuta when it
        // builds the request.
        if (getIntent().hasExtra("TipoRuta"))
            tipoRuta = getIntent().getExtras().getString("TipoRuta");

        // An exception while starting the stop request is swallowed, so the bus request and the
        // camera move below still run.
        try {
            getParaderos(idRuta, nombreRuta, ruta);
        } catch (Exception ex) {

        }

        // First bus fetch, sent right away. Later fetches come from the handler, posted by each
        // answer.
        getServiciosBrt();

        // The camera starts on the user's cached location or the fallback. When the stops arrive,
        // updateZoom animates once to their bounds.
        org.norvevik.g.maps.model.CameraPosition cameraPosition = new org.norvevik.g.maps.model.CameraPosition.Builder()
                .target(myLoc)      // Sets the center of the map
                .zoom(ZoomMG)                   // Sets the zoom
                .bearing(0)
                .tilt(0)
                .build();
        mMap.moveCamera(org.norvevik.g.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Without the permission, it asks through PermissionUtils. A grant comes back through
     * onRequestPermissionsResult, which calls this method again. The null check covers a grant
     * that arrives before onMapReady, and onMapReady calls this method again later.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//If permission is not granted
            //Request permission
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                    true);
        }
        else
        {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Shows a toast, and offers the location settings when the location mode is off. Returning
     * false leaves the click unconsumed.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        Utils.makeToast(this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);
        if (isGPSEnabled() == false)
            showInfoAlert();

        return false;
    }

    private void showMissingPermissionError() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        // A grant re-enters enableMyLocation, which now takes the branch that turns on the map's
        // location layer. A refusal only records the flag.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            enableMyLocation();
        } else {
            mPermissionDenied = true;
        }
    }

    /**
     * Builds a choice dialog from the marker tag. A station gets "Consultar rutas", plus "Reportar
     * novedad" when the reporting feature is available. A bus gets only the report option, and
     * only when it is available. A marker with no tag or no options returns without a dialog.
     * Exceptions thrown while building the dialog are swallowed.
     */
    @Override
    public void onInfoWindowClick(final org.norvevik.g.maps.model.Marker marker) {
        if (marker == null)
            return;

        try {
            if (marker.getTag() == null)
                return;

            // The info window is hidden so that the dialog replaces it.
            marker.hideInfoWindow();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Selecciona la opción");

            CharSequence[] options = null;

            if (marker.getTag().toString().equals("Estacion")) {
                if (Utils.isReporteadorAvailable())
                    options = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                else
                    options = new CharSequence[]{"Consultar rutas"};
            }

            if (marker.getTag().toString().equals("Bus")) {
                if (Utils.isReporteadorAvailable())
                    options = new CharSequence[]{"Reportar novedad"};
            }

            if (options == null)
                return;

            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (marker == null)
                        return;

                    if (marker.getTag() == null)
                        return;

                    if (marker.getTag().toString().equals("Estacion")) {
                        // The id is the station id stored in markerIds when the stop marker was
                        // drawn. The scan below does not break, so if ids repeat, the last match
                        // wins.
                        Integer id = Integer.parseInt(markerIds.get(marker.hashCode()));
                        EstacionesAppModel estacion = null;

                        for (EstacionesAppModel curEstacion : EstacionesAppSingleton.getResults(getApplicationContext())) {
                            if (curEstacion.getId() == id.intValue()) {
                                estacion = curEstacion;
                            }
                        }

                        if (estacion == null)
                            return;
                        // The which value follows the order of the options: 0 is route lookup, 1
                        // is reporting.
                        if (which == 0) {
                            // For example, a code "TM12" gives "1" and any other code gives "2".
                            // The same prefix test picks the endpoint in getRutas.
                            String tipoEstacion = "2";
                            if (estacion.getCodigo().startsWith("TM"))
                                tipoEstacion = "1";
                            getRutas(id.toString(), estacion.getNombre(), tipoEstacion, estacion);
                        }

                        if (which == 1) {
                            Intent reporteador = new Intent(MapLocationBRTActivity.this, ReporteadorActivity.class);
                            reporteador.putExtra("tipoReporte", "Estacion");
                            reporteador.putExtra("item", estacion.getCodigo());
                            reporteador.putExtra("label", estacion.getNombre());
                            MapLocationBRTActivity.this.startActivity(reporteador);
                        }
                    }
                    // The bus dialog offers a single option, so any choice opens the reporting
                    // screen with the bus id, label, position (as strings) and route code.
                    if (marker.getTag().toString().equals("Bus")) {
                        Intent reporteador = new Intent(MapLocationBRTActivity.this, ReporteadorActivity.class);
                        reporteador.putExtra("tipoReporte", "Bus-Troncal");
                        reporteador.putExtra("item", markerIds.get(marker.hashCode()));
                        reporteador.putExtra("label", busLabels.get(marker.hashCode()));
                        reporteador.putExtra("bus_latitud", "" + marker.getPosition().getLatitude());
                        reporteador.putExtra("bus_longitud", "" + marker.getPosition().getLongitude());
                        reporteador.putExtra("ruta", ruta);
                        MapLocationBRTActivity.this.startActivity(reporteador);
                    }
                }
            });
            builder.create().show();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Uses the searchRutasByEstacionTroncales endpoint for codes that start with "TM" and
     * findRutasByParada for the rest. A successful answer with a body is handed to onResult. A
     * failure, a non-success status or an empty body shows a message instead.
     */
    private void getRutas(final String idEstacion, final String nombre, final String tipoEstacion, final EstacionesAppModel estacion) {
        retrofit2.Call<RutasListModel> call;

        if (estacion.getCodigo().startsWith("TM")) {
            call = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
        } else {
            call = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacion);
        }

        call.enqueue(new retrofit2.Callback<RutasListModel>() {
            @Override
            public void onFailure(retrofit2.Call<RutasListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }

            @Override
            public void onResponse(retrofit2.Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The list is passed on as returned, even if it is null.
                            ArrayList<RouteItem> results = response.body().getListRutas();
                            onResult(results, nombre, idEstacion, tipoEstacion, estacion);
                        } else {
                            Utils.showNoResultMessage(context);
                        }

                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception ex) {

                }
            }

        });
    }
    /**
     * Dismisses the loading dialog and opens RoutesActivity with the routes plus the station name,
     * id, type and code as extras.
     */
    private void onResult(ArrayList<RouteItem> results, String nombre, String idEstacion, String tipoEstacion, EstacionesAppModel estacion) {

        Utils.dismissDialog();

        Intent intent = new Intent(this, RoutesActivity.class);
        intent.putExtra("results", results);
        intent.putExtra("nombre", nombre);
        intent.putExtra("idEstacion", idEstacion);
        intent.putExtra("tipoEstacion", tipoEstacion);
        intent.putExtra("codigo", estacion.getCodigo());
        startActivities(new Intent[]{intent});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before esperarYCerrar, because that method posts only while resumed. The first post
        // fires 20 s later, separate from the immediate fetch in onMapReady.
        resumed = true;
        esperarYCerrar(MILISEGUNDOS_ESPERA);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so an answer that arrives while paused does not post a new poll. The
        // pending one is removed too.
        resumed = false;
        handler.removeCallbacks(runnable);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Stops polling before finishing. Returning true marks the Up navigation as handled.
        handler.removeCallbacks(runnable);
        finish();
        return true;
    }

    private void getParaderos(final String idRuta, final String RutaNombre, final String Codigo) {
        // One icon is built per call and shared by all regular stop markers.
        final org.norvevik.g.maps.model.BitmapDescriptor iconStation = Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_troncal);

        String guid_ingreso = Utils.getSavedGuidConfigInPreferences(this);

        // The third argument is the route code held in ruta, which is also what the loop below
        // compares each stop's code against.
        retrofit2.Call<RouteDetailsModel> call = ApiClient.getClient(guid_ingreso).create(APIServiceInterface.class).getRouteDetails("Rutas", "api", "infoRuta", idRuta, RutaNombre, Codigo);
        call.enqueue(new retrofit2.Callback<RouteDetailsModel>() {

            @Override
            public void onResponse(retrofit2.Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        RouteDetailsModel data = response.body();

                        // A null recorrido wrapper throws here, and the outer catch drops the
                        // whole answer.
                        ArrayList<RecorridoItem> recorrido = data.getRecorrido().getData();

                        // With a null or empty route nothing is drawn and updateZoom is not
                        // called, so cameraFitted stays false and no loading dialog is dismissed here.
                        if (recorrido != null && recorrido.size() != 0) {

                            for (int index = 0; index < recorrido.size(); index++) {
                                try {
                                    // A stop with an empty coordinate string is skipped.
                                    if (recorrido.get(index).getCoordenada().isEmpty())
                                        continue;

                                    // The coordinate is "lat,lng". For example, "4.6,-74.1" gives
                                    // lat 4.6 and lng -74.1. A string without a comma has no
                                    // parts[1], so the per-stop catch skips that stop.
                                    String[] parts = recorrido.get(index).getCoordenada().split(",");
                                    if (parts.length <= 0)
                                        continue;

                                    Double lat = Double.parseDouble(parts[0]);
                                    Double lng = Double.parseDouble(parts[1]);
                                    LatLng paradero = new LatLng(lat.doubleValue(), lng.doubleValue());

                                    // Stops whose code differs from the route code get the station
                                    // icon. The matching stop gets the default azure marker. Both
                                    // are tagged "Estacion" and registered in markerIds and
                                    // stationMarkers.
                                    if (recorrido.get(index).getCodigo().equals(Codigo) == false) {
                                        org.norvevik.g.maps.model.Marker circle = mMap.addMarker(new org.norvevik.g.maps.model.MarkerOptions().position(paradero).title(recorrido.get(index).getNombre()).snippet(recorrido.get(index).getDireccion() + " (" + recorrido.get(index).getCodigo() + ")").icon(iconStation));
                                        circle.setTag("Estacion");
                                        markerIds.put(circle.hashCode(), String.valueOf((recorrido.get(index).getId())));

                                        stationMarkers.add(circle);
                                    } else {
                                        // The route's own station gets a default marker
                                        org.norvevik.g.maps.model.Marker circle2 = mMap.addMarker(new org.norvevik.g.maps.model.MarkerOptions().position(paradero).title(recorrido.get(index).getNombre()).snippet(recorrido.get(index).getDireccion() + " (" + recorrido.get(index).getCodigo() + ")").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.getHUE_AZURE())));
                                        circle2.setTag("Estacion");
                                        markerIds.put(circle2.hashCode(), String.valueOf((recorrido.get(index).getId())));
                                        stationMarkers.add(circle2);

                                    }
                                } catch (Exception ex) {

                                }
                            }

                            // Called once all stops are drawn, so the bounds cover every stop that
                            // parsed.
                            updateZoom();
                        }

                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(retrofit2.Call<RouteDetailsModel> call, Throwable t) {
                // A failed stop request only shows an error. It is not retried.
                Utils.showErrorMessage(context);
            }

        });
    }

    /**
     * Removing before posting keeps at most one pending refresh, however many times this is
     * called. Nothing is posted while the activity is paused or destroyed.
     */
    public void esperarYCerrar(int milisegundos) {
        if (!isDestroyed() && resumed) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, milisegundos);

        }
    }

    /**
     * One poll cycle. The next one is posted only when this request's answer arrives, in the
     * response callbacks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getServiciosBrt();
        }
    };

    /**
     * Sends {"ruta": ruta, "Nombre": nombre} to the bus service. The base URL comes from the saved
     * "Bodega" configuration, split by Utils.getSplit.
     */
    public void getServiciosBrt() {
        // Copied into a local at request time, so the callback uses the value read in onMapReady.
        String tipoRuta = MapLocationBRTActivity.this.tipoRuta;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ruta", ruta);
        jsonObject.addProperty("Nombre", nombre);

        // Created only to call getSavedConfigInPreferences with this activity as the context.
        SplashActivity splashActivity = new SplashActivity();
        String[] urlBodega = Utils.getSplit(splashActivity.getSavedConfigInPreferences(this, "Bodega"));

        String guid_ingreso = Utils.getSavedGuidConfigInPreferences(this);

        retrofit2.Call<List<BusBrt>> call = ApiClientBodega.getClient(urlBodega, guid_ingreso).create(APIServiceInterface.class).getBusBrt(jsonObject);
        call.enqueue(new retrofit2.Callback<List<BusBrt>>() {
            @Override
            public void onFailure(retrofit2.Call<List<BusBrt>> call, Throwable t) {
                Utils.dismissDialog();
                esperarYCerrar(MILISEGUNDOS_ESPERA);
            }

            @Override
            public void onResponse(retrofit2.Call<List<BusBrt>> call, Response<List<BusBrt>> response) {
                try {
                    // A non-success status leaves the markers unchanged, and the finally block
                    // still posts the next poll.
                    if (response.isSuccessful()) {
                        // An empty list leaves busMarkers and its markers as they are, so the last
                        // known bus positions stay on screen until a non-empty response arrives.
                        if (response.body().size() != 0) {
                            // Old bus markers are removed from the map before the list is cleared.
                            // Clearing alone would leave them drawn.
                            for (int index = 0; index < busMarkers.size(); index++)
                                busMarkers.get(index).remove();

                            busMarkers.clear();

                            for (int index = 0; index < response.body().size(); index++) {
                                try {
                                    BusBrt item = response.body().get(index);
                                    // Buses without both coordinates are skipped and get no
                                    // marker.
                                    if (item.getLatitude() == null || item.getLongitude() == null)
                                        continue;

                                    Double lat = item.getLatitude();
                                    Double lng = item.getLongitude();
                                    LatLng posicion = new LatLng(lat.doubleValue(), lng.doubleValue());

                                    org.norvevik.g.maps.model.BitmapDescriptor iconBus = Utils.BitmapDescriptorFromVector(MapLocationBRTActivity.this, R.drawable.ic_new_bus_troncal_libre);

                                    // Feeder routes use the feeder bus icon. All other route types
                                    // use the trunk bus icon.
                                    if (tipoRuta.equals("Alimentador"))
                                        iconBus = Utils.BitmapDescriptorFromVector(MapLocationBRTActivity.this, R.drawable.ic_new_bus_alimentador_libre);

                                    // A zIndex of 1.0 draws buses above markers that have a lower
                                    // z-index, such as the stop markers, which set none.
                                    org.norvevik.g.maps.model.Marker busMarker = mMap.addMarker(new org.norvevik.g.maps.model.MarkerOptions().position(posicion).title("# Bus: " + item.getLabel()).zIndex(1.0f).icon(iconBus));
                                    busMarker.setTag("Bus");
                                    markerIds.put(busMarker.hashCode(), String.valueOf(item.getId()));
                                    busLabels.put(busMarker.hashCode(), String.valueOf(item.getLabel()));
                                    busMarkers.add(busMarker);
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                } finally {
                    // Runs after every answer, including a null body or any exception, so polling
                    // continues while the activity is resumed.
                    esperarYCerrar(MILISEGUNDOS_ESPERA);
                }
            }

        });
    }


    /**
     * Unlike the info-window path, a station gets a custom title that shows the marker title and
     * snippet, and only the route lookup option. A bus gets the report option only when reporting
     * is available. Returns false when there is no tag or no option, leaving the tap to the map.
     * Otherwise it returns true, even after an exception.
     */
    @Override
    public boolean onMarkerClick(final org.norvevik.g.maps.model.Marker marker) {
        if (marker == null)
            return false;

        try {
            if (marker.getTag() == null)
                return false;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            CharSequence[] options = null;
            if (marker.getTag().toString().equals("Estacion")) {
                // The layout is inflated with no parent, because it becomes the dialog's custom
                // title.
                View view = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
                final TextView labelMarker1 = (TextView) view.findViewById(R.id.labelMarker1);
                final TextView labelMarker2 = (TextView) view.findViewById(R.id.labelMarker2);
                labelMarker1.setText(marker.getTitle());
                labelMarker2.setText(marker.getSnippet());
                builder.setCustomTitle(view);

                options = new CharSequence[]{"Consultar rutas"};
            }

            if (marker.getTag().toString().equals("Bus")) {
                builder.setTitle(marker.getTitle());

                if (Utils.isReporteadorAvailable())
                    options = new CharSequence[]{"Reportar novedad"};
            }

            if (options == null)
                return false;

            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (marker == null)
                        return;

                    if (marker.getTag() == null)
                        return;

                    if (marker.getTag().toString().equals("Estacion")) {
                        // Same lookup as in onInfoWindowClick: the station id stored under this
                        // marker's hashCode, then a full scan of the cached station list.
                        Integer id = Integer.parseInt(markerIds.get(marker.hashCode()));
                        EstacionesAppModel estacion = null;

                        for (EstacionesAppModel curEstacion : EstacionesAppSingleton.getResults(getApplicationContext())) {
                            if (curEstacion.getId() == id.intValue()) {
                                estacion = curEstacion;
                            }
                        }

                        if (estacion == null)
                            return;
                        if (which == 0) {
                            String tipoEstacion = "2";
                            if (estacion.getCodigo().startsWith("TM"))
                                tipoEstacion = "1";
                            getRutas(id.toString(), estacion.getNombre(), tipoEstacion, estacion);
                        }

                        if (which == 1) {
                            Intent reporteador = new Intent(MapLocationBRTActivity.this, ReporteadorActivity.class);
                            reporteador.putExtra("tipoReporte", "Estacion");
                            reporteador.putExtra("item", estacion.getCodigo());
                            reporteador.putExtra("label", estacion.getNombre());
                            MapLocationBRTActivity.this.startActivity(reporteador);
                        }
                    }

                    // Passes the same extras as the info-window path, so both taps open the same
                    // report form for a bus.
                    if (marker.getTag().toString().equals("Bus")) {
                        Intent reporteador = new Intent(MapLocationBRTActivity.this, ReporteadorActivity.class);
                        reporteador.putExtra("tipoReporte", "Bus-Troncal");
                        reporteador.putExtra("item", markerIds.get(marker.hashCode()));
                        reporteador.putExtra("label", busLabels.get(marker.hashCode()));
                        reporteador.putExtra("bus_latitud", "" + marker.getPosition().getLatitude());
                        reporteador.putExtra("bus_longitud", "" + marker.getPosition().getLongitude());
                        reporteador.putExtra("ruta", ruta);
                        MapLocationBRTActivity.this.startActivity(reporteador);
                    }
                }
            });
            builder.create().show();
        }
        catch (Exception ex) {

        }

        return true;
    }

    /**
     * OK opens the system location settings. Cancel only closes the dialog.
     */
    private void showInfoAlert() {

        new AlertDialog.Builder(this)
                .setTitle("GPS Signal")
                .setMessage("you dont have GPS signal enable. Would you luike to enable the GPS signal now?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        MapLocationBRTActivity.this.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Runs its body only on the first call, guarded by cameraFitted. It dismisses the loading dialog
     * and fits the camera to every station marker with a padding of 100.
     */
    private void updateZoom() {
        if (!cameraFitted) {
            // The flag is set before any work, so later calls do nothing even if this one ends
            // early.
            cameraFitted = true;
            Utils.dismissDialog();
            // When every stop was skipped, the list is empty and the camera stays where onMapReady
            // put it. The flag is still set.
            if (stationMarkers.size() > 0) {
                org.norvevik.g.maps.model.LatLngBounds.Builder builder = new org.norvevik.g.maps.model.LatLngBounds.Builder();

                for (org.norvevik.g.maps.model.Marker marker : stationMarkers) {
                    builder.include(marker.getPosition());
                }

                org.norvevik.g.maps.model.LatLngBounds bounds = builder.build();
                // The value 100 is the padding around the bounds, so the outermost stops are not
                // drawn at the edge of the map.
                mMap.animateCamera(org.norvevik.g.maps.CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }
    }
}
