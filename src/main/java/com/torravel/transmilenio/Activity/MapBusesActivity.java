/*
 * Shows one route on a map. It draws the route's stops once, from the route-details service, and
 * refetches live bus positions every 20 seconds while the activity is resumed. onCreate picks one
 * of two map layouts and requests the map; onMapReady reads the intent extras, sets up the map and
 * starts both loads, getServicios for buses and getParaderos for stops. Each bus response replaces
 * the previous bus markers, remembers the bus with the smallest positive arrival time and shows a
 * one-time arrival toast; when no buses come back it falls back to getProgramacion's scheduled
 * time, and both of its callbacks call esperarYCerrar to repost the single polling runnable. Both
 * loads end in updateZoom, which reads positionParadero, positionBus, busMarkers and cameraFitted
 * to frame the camera, and marker taps open option menus that look up ids and bus details in hash
 * maps keyed by the marker's hashCode.
 */
package com.torravel.transmilenio.Activity;

import android.Manifest;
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
import com.torravel.transmilenio.Models.Bodega.BusBrtTime;
import com.torravel.transmilenio.Models.Bodega.Programacion;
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

import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.LatLngBounds;
import org.norvevik.g.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapBusesActivity extends AppCompatActivity implements OnMapReadyCallback ,
        ExtensionMap.OnMyLocationButtonClickListener, ExtensionMap.OnInfoWindowClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        ExtensionMap.OnMarkerClickListener {

    /**
     * Stop code taken from the "CodigoCenefa" extra. It chooses which stop marker gets the
     * highlighted icon and is sent as "estacion", "paradero" or report data. Being static, it is
     * shared by all instances, and a value set by one instance stays in place for the next when
     * that extra is absent.
     */
    private static String codigoCenefa;

    /**
     * Set to true by onRequestPermissionsResult when fine-location permission is refused.
     */
    private boolean mPermissionDenied = false;

    /**
     * Map handed to onMapReady; null before that call, so code that draws markers relies on the
     * map having arrived.
     */
    private ExtensionMap mMap;

    /**
     * Request code passed with the location permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Built with the no-argument constructor while the activity is constructed, so the polling
     * runnable runs on the main thread, where touching markers and views is allowed.
     */
    private Handler handler = new Handler();
    /** True between onResume and onPause: an answer reschedules the poll only then. */
    private boolean resumed;

    /**
     * Delay between bus polls: 20000 ms, that is 20 seconds after each answer or failure.
     */
    private static int MILISEGUNDOS_ESPERA = 20000;

    /**
     * Scheduled-arrival text. getProgramacion shows it, and any poll that returns live buses hides
     * it again.
     */
    private TextView mapProgramacion;

    /**
     * Maps a marker's hashCode to an id string. For stop markers this is the stop id, later parsed
     * back with Integer.parseInt to find the station; for bus markers it is the vehicle id.
     */
    private HashMap<Integer, String> markerIds = new HashMap<>();
    /**
     * Bus marker hashCode to the bus label ("etiqueta"), sent as "label" when a bus is reported.
     */
    private HashMap<Integer, String> busLabels = new HashMap<>();
    /**
     * Bus marker hashCode to the bus's last update time, shown by the "Información del bus"
     * option.
     */
    private HashMap<Integer, String> busLastTimes = new HashMap<>();
    /**
     * Stop codes already drawn; only the keys are read. Because both route directions can list the
     * same stop, this keeps each code to a single marker for the life of the activity.
     */
    private HashMap<String, String> drawnStopCodes = new HashMap<>();

    /**
     * Message of the arrival toast, built from the nearest bus's time label.
     */
    private String titleAlert = "";
    /**
     * Bus markers from the latest successful poll; getServicios removes and refills them, and
     * updateZoom measures and frames them.
     */
    private ArrayList<org.norvevik.g.maps.model.Marker> busMarkers = new ArrayList<org.norvevik.g.maps.model.Marker>();

    /**
     * Read and set only by updateZoom.
     */
    private boolean cameraFitted = false;

    /**
     * Position of the bus with the smallest positive arrival time. A poll with no positive times
     * keeps the previous value, and when no poll has set it, updateZoom falls back to the bus
     * nearest the stop.
     */
    private LatLng positionBus;
    /**
     * Position of the stop whose code equals codigoCenefa, set when its marker is drawn; null
     * until then, or for good if no stop matches.
     */
    private LatLng positionParadero;

    /**
     * Route code from the "Ruta" extra, used in the title, the service parameters and bus reports.
     */
    private String ruta = null;
    /**
     * Route id from the "IdRuta" extra.
     */
    private String idRuta = null;
    /**
     * The activity itself, kept so the anonymous callbacks can pass a Context to Utils messages.
     */
    private Context context = this;

    /**
     * Optional display name from the "Nombre" extra; when absent the title shows the route code
     * alone.
     */
    private String Nombre = null;
    /**
     * Route name from the "RutaNombre" extra, passed to the route-details request.
     */
    private String nombreRuta;


    /**
     * Empty override: pointer capture changes need no handling here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Inflates the layout that matches the device's map services and asks its fragment for the map
     * asynchronously. Extras are read and data loading starts in onMapReady, not here, because
     * every loader draws on the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GlobalEnvSetting.isHms() decides both the layout and the fragment class, so the fragment
        // id looked up must belong to the layout just set.
        if (org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
            // HMS
            setContentView(R.layout.activity_map_huawei);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_huawei);
            mapFragment.getMapAsync(getHInstanceOnMapReadyCallback());

        } else {
            // GMS
            setContentView(R.layout.activity_map);
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(getGInstanceOnMapReadyCallback());

        }


        // Found after setContentView, since both layouts are expected to provide mapProgramacion.
        mapProgramacion = (TextView) findViewById(R.id.mapProgramacion);


        // Enables the up arrow, which onSupportNavigateUp handles by stopping polling and
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    /**
     * Loads the routes that serve a tapped station and opens RoutesActivity with them. Codes
     * starting with "TM" use the trunk endpoint "searchRutasByEstacionTroncales"; every other code
     * uses "findRutasByParada". A failed request dismisses the progress dialog and shows an error,
     * a non-success answer shows the no-result message, and an exception thrown while handling the
     * answer is swallowed.
     */
    private void getRutas(String idEstacion, final String nombre, final String tipoEstacion, final EstacionesAppModel estacion) {


        APIServiceInterface routeApiService = null;
        if (estacion.getCodigo().startsWith("TM")) {
            routeApiService =
                    ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
        } else {
            routeApiService =
                    ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);
        }

        Call<RutasListModel> call = null;
        // The code prefix picks the endpoint; the station id is sent the same way to both.
        if (estacion.getCodigo().startsWith("TM")) {
            call = routeApiService.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
        } else {
            call = routeApiService.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacion);
        }


        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {

                    // Only a successful answer with a body reaches onResult, which opens the next
                    // screen.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            RutasListModel model = response.body();

                            ArrayList<RouteItem> lista = model.getListRutas();

                            onResult(lista, nombre, idEstacion, tipoEstacion, estacion);

                        } else {
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception exception) {

                }
            }

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable throwable) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });

    }

    /**
     * Dismisses the progress dialog, then starts RoutesActivity with the route list and station
     * details as extras. tipoEstacion arrives here as "1" or "2", as chosen by the click handlers.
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

    /**
     * Runs once the map exists. It reads each extra only when present, so fields keep their
     * earlier values otherwise. It then sets the title, wires the location and marker listeners,
     * places the camera and starts both the bus and stop loads.
     */
    @Override
    public void onMapReady(ExtensionMap googleMap) {

        if (getIntent().hasExtra("IdRuta")) {
            idRuta = getIntent().getExtras().getString("IdRuta");
        }

        if (getIntent().hasExtra("Ruta")) {
            ruta = getIntent().getExtras().getString("Ruta");
        }


        if (getIntent().hasExtra("CodigoCenefa")) {
            codigoCenefa = getIntent().getExtras().getString("CodigoCenefa");
        }

        if (getIntent().hasExtra("Nombre")) {
            Nombre = getIntent().getExtras().getString("Nombre");
        }


        if (getIntent().hasExtra("RutaNombre")) {
            nombreRuta = getIntent().getExtras().getString("RutaNombre");
        }


        // Title is "Ruta: " plus the route code when no name was given, or the name and route
        // joined by " - ", so a name "Portal" and route "A1" give "Portal - A1".
        if (Nombre == null)
            Objects.requireNonNull(getSupportActionBar()).setTitle("Ruta: " + ruta);
        else
            Objects.requireNonNull(getSupportActionBar()).setTitle(Nombre + " - " + ruta);

        // mMap must be set before enableMyLocation, which only turns on the location layer when
        // the map is not null.
        mMap = googleMap;
        enableMyLocation();
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMarkerClickListener(this);


        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // A fixed default target, replaced by Utils.cachedLocation whenever that holds a location.
        LatLng mBogota = new LatLng(4.713689, -74.072597);
        if (Utils.cachedLocation != null) {
            mBogota = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }


        // Starts close in at zoom 18 with no rotation or tilt; updateZoom later reframes around
        // the stop and the buses.
        org.norvevik.g.maps.model.CameraPosition cameraPosition = new org.norvevik.g.maps.model.CameraPosition.Builder()
                .target(mBogota)
                .zoom(18)
                .bearing(0)
                .tilt(0)
                .build();

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        // Each load sits in its own try, so an exception while starting the bus poll still lets
        // the stop request start. Both answers arrive asynchronously and in either order, and each
        // one calls updateZoom.
        try {
            getServicios();
        } catch (Exception exception) {

        }

        try {
            getParaderos(idRuta, nombreRuta, ruta);
        } catch (Exception exception) {

        }

    }

    /**
     * Fetches the route's details and draws a marker for every stop in both directions (recorrido
     * and recorrido2), then calls updateZoom. The stop matching codigoCenefa gets the "escogida"
     * icon and supplies positionParadero. A failed request shows an error message and is not
     * retried, so stops are drawn at most once per activity.
     */
    private void getParaderos(String id_ruta, String ruta, final String codigo_ruta) {

        APIServiceInterface apiServiceInterface =
                ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);

        // Sent as "infoRuta" with the route id, the route name that arrived as the ruta parameter,
        // and the route code.
        Call<RouteDetailsModel> call = apiServiceInterface.getRouteDetails("Rutas", "api", "infoRuta", idRuta, ruta, codigo_ruta);

        call.enqueue(new Callback<RouteDetailsModel>() {
            @Override
            public void onResponse(Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {

                        RouteDetailsModel routeDetailsModel = response.body();

                        ArrayList<RecorridoItem> recorrido = routeDetailsModel.getRecorrido().getData();

                        // A null or empty first direction draws nothing but still goes on to the
                        // second direction and updateZoom.
                        if (recorrido != null && recorrido.size() != 0) {
                            for (int i = 0; i < recorrido.size(); i++) {

                                // Each stop has its own try, so a bad coordinate or missing field
                                // skips only that stop.
                                try {

                                    // Coordinates come as one "lat,lng" string; "1.5,-2.25" parses
                                    // to latitude 1.5 and longitude -2.25. A string without a
                                    // comma makes separated[1] throw, and the inner catch skips
                                    // that stop.
                                    if (recorrido.get(i).getCoordenada().isEmpty() == false) {
                                        String[] separated = recorrido.get(i).getCoordenada().split(",");

                                        if (separated.length > 0) {
                                            Double lat = Double.parseDouble(separated[0]);
                                            Double lng = Double.parseDouble(separated[1]);

                                            LatLng Direccion = new LatLng(lat, lng);


                                            // A code already in drawnStopCodes is skipped, so a
                                            // stop listed in both directions is drawn once, with
                                            // whatever icon its first appearance gave it.
                                            if (drawnStopCodes.containsKey(recorrido.get(i).getCodigo()) == false) {

                                                // Every stop except the chosen one gets the plain
                                                // stop icon; when codigoCenefa is null no stop
                                                // matches, and positionParadero stays null.
                                                if (recorrido.get(i).getCodigo().equals(codigoCenefa) == false) {
                                                    org.norvevik.g.maps.model.Marker m = mMap.addMarker(new MarkerOptions().
                                                            position(Direccion).
                                                            title(recorrido.get(i).getNombre()).
                                                            snippet(recorrido.get(i).getDireccion() + " (" + recorrido.get(i).getCodigo() + ")").
                                                            icon(Utils.BitmapDescriptorFromVector(MapBusesActivity.this,
                                                                    R.drawable.ic_new_burbuja_estacion_zonal)));

                                                    // The "Estacion" tag is what onMarkerClick and
                                                    // onInfoWindowClick use to show the station menu.
                                                    m.setTag("Estacion");
                                                    // The id is stored as a string under the marker's
                                                    // hashCode; the click handlers parse it back to an
                                                    // int to find the station.
                                                    markerIds.put(m.hashCode(), String.valueOf(recorrido.get(i).getId()));
                                                    drawnStopCodes.put(recorrido.get(i).getCodigo(), "estacion");
                                                } else {
                                                    org.norvevik.g.maps.model.Marker m = mMap.addMarker(new MarkerOptions().
                                                            position(Direccion).
                                                            title(recorrido.get(i).getNombre()).
                                                            snippet(recorrido.get(i).getDireccion() + " (" + recorrido.get(i).getCodigo() + ")").
                                                            icon(Utils.BitmapDescriptorFromVector(MapBusesActivity.this, R.drawable.ic_new_burbuja_estacion_zonal_escogida)));

                                                    // The chosen stop's position anchors the camera
                                                    // bounds in updateZoom.
                                                    positionParadero = m.getPosition();
                                                    m.setTag("Estacion");
                                                    markerIds.put(m.hashCode(), String.valueOf(recorrido.get(i).getId()));
                                                    drawnStopCodes.put(recorrido.get(i).getCodigo(), "estacion");
                                                }
                                            }


                                        }
                                    }


                                } catch (Exception exception) {

                                }

                            }
                        }

                        // The second direction may be absent; only a non-null recorrido2 is drawn,
                        // with the same rules as the first.
                        if (routeDetailsModel.getRecorrido2() != null) {
                            ArrayList<RecorridoItem> recorrido2 = routeDetailsModel.getRecorrido2().getData();


                            if (recorrido2 != null && recorrido2.size() != 0) {
                                for (int i = 0; i < recorrido2.size(); i++) {
                                    try {
                                        if (recorrido2.get(i).getCoordenada().isEmpty() == false) {
                                            String[] separated = recorrido2.get(i).getCoordenada().split(",");


                                            if (separated.length > 0) {
                                                Double lat = Double.parseDouble(separated[0]);
                                                Double lng = Double.parseDouble(separated[1]);

                                                LatLng Direccion = new LatLng(lat, lng);

                                                if (drawnStopCodes.containsKey(recorrido2.get(i).getCodigo()) == false) {

                                                    if (recorrido2.get(i).getCodigo().equals(codigoCenefa) == false) {

                                                        org.norvevik.g.maps.model.Marker m = mMap.addMarker(new MarkerOptions().
                                                                position(Direccion).
                                                                title(recorrido2.get(i).getNombre()).
                                                                snippet(recorrido2.get(i).getDireccion() + " (" + recorrido2.get(i).getCodigo() + ")").
                                                                icon(Utils.BitmapDescriptorFromVector(MapBusesActivity.this,
                                                                        R.drawable.ic_new_burbuja_estacion_zonal)));

                                                        m.setTag("Estacion");
                                                        markerIds.put(m.hashCode(), String.valueOf(recorrido2.get(i).getId()));
                                                        drawnStopCodes.put(recorrido2.get(i).getCodigo(), "estacion");
                                                    } else {
                                                        org.norvevik.g.maps.model.Marker m = mMap.addMarker(new MarkerOptions().
                                                                position(Direccion).
                                                                title(recorrido2.get(i).getNombre()).
                                                                snippet(recorrido2.get(i).getDireccion() + " (" + recorrido2.get(i).getCodigo() + ")").
                                                                icon(Utils.BitmapDescriptorFromVector(MapBusesActivity.this, R.drawable.ic_new_burbuja_estacion_zonal_escogida)));

                                                        positionParadero = m.getPosition();
                                                        m.setTag("Estacion");
                                                        markerIds.put(m.hashCode(), String.valueOf(recorrido2.get(i).getId()));
                                                        drawnStopCodes.put(recorrido2.get(i).getCodigo(), "estacion");
                                                    }
                                                }
                                            }
                                        }


                                    } catch (Exception exception) {

                                    }
                                }
                            }
                        }

                        // Called after all stops are drawn, when positionParadero may have just
                        // been set, so a camera that has not yet fitted can now frame the stop
                        // with a bus.
                        updateZoom();
                    }
                } catch (Exception exception) {

                }
            }

            @Override
            public void onFailure(Call<RouteDetailsModel> call, Throwable throwable) {
                // Stops are not retried on failure; only the bus poll repeats.
                Utils.showErrorMessage(context);
            }
        });

    }

    /**
     * Polls the live-bus service for this route and stop. Each successful, non-empty answer
     * replaces all bus markers and may show the arrival toast, while any other answer falls back
     * to the schedule. Whatever happens, esperarYCerrar is called from the finally block or from
     * onFailure, which keeps the 20-second cycle going while the activity is resumed.
     */
    public void getServicios() {

        JsonObject params = new JsonObject();
        params.addProperty("estacion", codigoCenefa);
        params.addProperty("ruta", this.ruta);
        params.addProperty("idRuta", this.idRuta);
        params.addProperty("Nombre", this.Nombre);
        // A fixed distance of "100" is sent with every poll.
        params.addProperty("Distancia", "100");

        SplashActivity splashActivity = new SplashActivity();

        // The base address comes from the saved "Bodega" configuration, read through
        // SplashActivity's helper with this activity as the context, and the saved GUID
        // configuration is passed alongside.
        APIServiceInterface apiServiceInterface =
                ApiClientBodega.getClient(Utils.getSplit(splashActivity.getSavedConfigInPreferences(this, "Bodega")),
                        Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);

        Call<List<BusBrtTime>> call = apiServiceInterface.getBusBrtTime(params);

        call.enqueue(new Callback<List<BusBrtTime>>() {
            @Override
            public void onResponse(Call<List<BusBrtTime>> call, Response<List<BusBrtTime>> response) {
                try {

                    // A null body makes size() throw; the catch swallows it and the finally block
                    // still reschedules the poll.
                    if (response.isSuccessful() && response.body().size() != 0) {

                        // Live buses replace the scheduled-time text, so it is hidden again.
                        mapProgramacion.setVisibility(View.GONE);
                        // Smallest positive arrival time seen in this answer. It starts at
                        // Integer.MAX_VALUE so that the first positive time always wins: times
                        // "0", "7", "3" skip 0, take 7 and then 3, leaving positionBus at the
                        // 3-minute bus.
                        int contador = Integer.MAX_VALUE;
                        // Time label of that nearest bus; it stays null when no bus has a positive
                        // time, and then no toast is shown.
                        String LabelTime = null;

                        // The previous poll's bus markers are dropped from the list, so busMarkers
                        // and the nearest-bus logic see only this response's buses.
                        for (int i = 0; i < busMarkers.size(); i++) {
                            busMarkers.get(i).remove();
                        }
                        busMarkers.clear();

                        for (int i = 0; i < response.body().size(); i++) {
                            BusBrtTime model = response.body().get(i);

                            // A bus missing either coordinate is skipped: it gets no marker and no
                            // bookkeeping entries.
                            if (model.getLatitud() != null && model.getLongitud() != null) {
                                Double lati = model.getLatitud();
                                Double longi = model.getLongitud();

                                LatLng coordenada = new LatLng(lati, longi);


                                Integer icon = R.drawable.ic_new_bus_zonal_libre;
                                String titleServicio = model.getLabeltiempo();

                                // Accessibility text is appended to the marker title unless the
                                // service reports "NINGUNA".
                                if (model.getAcessiblidad() != null) {
                                    if (model.getAcessiblidad().equals("NINGUNA") == false) {
                                        titleServicio = titleServicio + "\nAccesibilidad: " + model.getAcessiblidad();
                                    }
                                }

                                // A non-numeric time throws before the marker is added, so the
                                // catch drops that bus from the map.
                                try {
                                    int time = Integer.parseInt(model.getTime());

                                    if (time > 0) {
                                        if (time < contador) {
                                            contador = Integer.parseInt(model.getTime());
                                            positionBus = coordenada;
                                            LabelTime = model.getLabeltiempo();
                                        }
                                    }

                                    // Icon by minutes: over 15 uses _15, 11 to 15 uses _10, 6 to
                                    // 10 uses _5, and 5 or less, including 0 and negatives, keeps
                                    // the plain bus icon.
                                    if (time > 15) {
                                        icon = R.drawable.ic_new_bus_zonal_libre_15;
                                    } else if (time > 10) {
                                        icon = R.drawable.ic_new_bus_zonal_libre_10;
                                    } else if (time > 5) {
                                        icon = R.drawable.ic_new_bus_zonal_libre_5;
                                    }


                                    org.norvevik.g.maps.model.BitmapDescriptor markerIcons = null;


                                    markerIcons = Utils.BitmapDescriptorFromVector(
                                            MapBusesActivity.this, icon);

                                    // zIndex(1) is set only on bus markers; the stop markers set
                                    // none.
                                    org.norvevik.g.maps.model.Marker m = mMap.addMarker(new MarkerOptions().
                                            position(coordenada).
                                            zIndex(1).
                                            title(titleServicio).
                                            snippet("# Bus: " + model.getEtiqueta()).
                                            icon(markerIcons));

                                    // The "Bus" tag selects the bus menu in the click handlers,
                                    // and the three maps below are keyed by this marker's
                                    // hashCode.
                                    m.setTag("Bus");
                                    markerIds.put(m.hashCode(), String.valueOf(model.getVehicleid()));
                                    busLastTimes.put(m.hashCode(), String.valueOf(model.getLasttime()));
                                    busLabels.put(m.hashCode(), String.valueOf(model.getEtiqueta()));

                                    busMarkers.add(m);
                                } catch (Exception exception) {
                                }
                            }
                        }


                        // The empty string marks that no arrival toast has been shown yet, so the
                        // toast appears only once per activity instance. A response without a
                        // positive arrival time has no label and leaves the toast to a later poll.
                        if (titleAlert.equals("") && LabelTime != null) {
                            // Only a positive-time bus can fill LabelTime, so the first answer
                            // with such a bus shows the toast and later answers skip it.
                            titleAlert = LabelTime;

                            // The label "Servicio llegando" becomes "El próximo servicio está
                            // llegando"; any other label is lowercased after "El próximo servicio
                            // está ", so "A 5 minutos" becomes "El próximo servicio está a 5
                            // minutos".
                            if (titleAlert.equals("Servicio llegando") == false) {
                                titleAlert = "El próximo servicio está " + titleAlert.toLowerCase();
                            } else {
                                titleAlert = "El próximo servicio está llegando";
                            }

                            Utils.makeToast(MapBusesActivity.this, titleAlert + ". Debes tener en cuenta que la información acá publicada puede tener un retraso de tres minutos aproximadamente.", Toast.LENGTH_LONG);
                        }

                        // Reframes with this answer's bus markers and positionBus.
                        updateZoom();

                    } else {
                        // No live buses, or an unsuccessful answer: ask for the scheduled time
                        // instead. Polling still continues through the finally block.
                        getProgramacion();
                    }
                } catch (Exception exception) {

                } finally {
                    // Runs after the success path, the fallback and any exception alike, so one
                    // bad answer does not stop polling.
                    esperarYCerrar(MILISEGUNDOS_ESPERA);
                }
            }

            @Override
            public void onFailure(Call<List<BusBrtTime>> call, Throwable throwable) {
                Utils.dismissDialog();
                // A network failure also reschedules, so polling recovers once the service answers
                // again.
                esperarYCerrar(MILISEGUNDOS_ESPERA);
            }
        });
    }

    /**
     * Polling driver. The pending run is removed before reposting, so at most one poll is ever
     * queued. Nothing is scheduled while the activity is paused or destroyed.
     */
    public void esperarYCerrar(int milisegundos) {
        // Both checks must hold: the activity is not destroyed and resumed is true, so answers
        // that arrive after onPause do not restart the cycle.
        if (isDestroyed() == false && resumed) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, milisegundos);

        }
    }

    /**
     * The one runnable the handler posts; every poll after the first one from onMapReady starts
     * here, through esperarYCerrar.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getServicios();
        }
    };

    /**
     * Asks for the route's scheduled arrival at the stop and shows the first entry's estimated
     * time in mapProgramacion. An empty answer, an exception or a failure shows a toast saying no
     * buses are recorded. It schedules nothing itself; because every poll without buses calls it
     * again, the text or toast comes back on each 20-second cycle.
     */
    private void getProgramacion() {

        JsonObject params = new JsonObject();
        // This service takes the stop code as "paradero" and the name as lowercase "nombre",
        // unlike the bus service.
        params.addProperty("paradero", codigoCenefa);
        params.addProperty("ruta", this.ruta);
        params.addProperty("idRuta", this.idRuta);
        params.addProperty("nombre", this.Nombre);

        SplashActivity splashActivity = new SplashActivity();

        APIServiceInterface apiServiceInterface =
                ApiClientBodega.getClient(Utils.getSplit(splashActivity.getSavedConfigInPreferences(this, "Bodega")),
                        Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class);

        Call<List<Programacion>> call = apiServiceInterface.getProgramacion(params);

        call.enqueue(new Callback<List<Programacion>>() {
            @Override
            public void onResponse(Call<List<Programacion>> call, Response<List<Programacion>> response) {
                try {

                    // Only the first entry is shown, after the fixed sentence "Por programación,
                    // el próximo bus a ".
                    if (response.isSuccessful() && response.body().size() != 0) {

                        mapProgramacion.setVisibility(View.VISIBLE);
                        mapProgramacion.setText("Por programación, el próximo bus a " + response.body().get(0).getTiempo_estimado());

                    } else {
                        Utils.dismissDialog();
                        Utils.makeToast(MapBusesActivity.this, "En el momento no tenemos registros de buses en esta ruta, intenta de nuevo más tarde.", Toast.LENGTH_LONG);
                    }
                } catch (Exception exception) {
                    Utils.dismissDialog();
                    Utils.makeToast(MapBusesActivity.this, "En el momento no tenemos registros de buses en esta ruta, intenta de nuevo más tarde.", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<List<Programacion>> call, Throwable throwable) {
                Utils.dismissDialog();
                Utils.makeToast(MapBusesActivity.this, "En el momento no tenemos registros de buses en esta ruta, intenta de nuevo más tarde.", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Frames the camera around the stop and one bus. With no bus markers it only centres on the
     * stop, if known. Otherwise it fits the view once: cameraFitted is set only when both the stop and
     * bus positions are known, so until then every poll refits.
     */
    private void updateZoom() {

        // Distance from the current marker to the stop, as computed by
        // Utils.CalculationByDistance.
        double distance = 0;

        if (busMarkers.size() == 0) {
            if (positionParadero != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLng(positionParadero));
            }
            return;
        }

        // minor holds the smallest distance found so far and distancia the smaller of the current
        // and best distances; both start at Double.MAX_VALUE, so the first marker always wins.
        double minor = Double.MAX_VALUE;
        double distancia = Double.MAX_VALUE;
        // This search runs only when no poll has yet set positionBus from a positive arrival time.
        if (positionBus == null) {

            for (org.norvevik.g.maps.model.Marker marker : busMarkers) {
                distance = Utils.CalculationByDistance(marker.getPosition(), positionParadero);
                distancia = Math.min(distance, minor);

                // Strictly smaller replaces the best, so with distances 300, 120 and 200 the
                // search keeps the 120 marker, and on ties the earlier marker wins.
                if (distancia < minor) {
                    positionBus = marker.getPosition();
                    minor = distancia;
                }
            }
        }

        if (!cameraFitted) {
            // The progress dialog is dismissed on every call until the camera has been fitted.
            Utils.dismissDialog();
            LatLngBounds latLngBounds = null;
            if (positionParadero != null && positionBus != null) {
                cameraFitted = true;
                // Each half-width of the bounds is the stop-to-bus difference plus a 0.005-degree
                // margin, so the box is centred on the stop and holds the bus. For a stop at
                // (4.600, -74.080) and a bus at (4.610, -74.070), both half-widths are 0.015,
                // giving corners (4.585, -74.095) and (4.615, -74.065).
                double default_distance = 0.005;
                double latStandard = Math.abs(positionParadero.getLatitude() - positionBus.getLatitude());
                double lngStandard = Math.abs(positionParadero.getLongitude() - positionBus.getLongitude());

                double latCalculada = latStandard + default_distance;
                double lngCalculada = lngStandard + default_distance;

                // sw corner, centered on positionParadero
                double swLat = positionParadero.getLatitude() - latCalculada;
                double swLng = positionParadero.getLongitude() - lngCalculada;

                // ne corner, centered on positionParadero
                double neLat = positionParadero.getLatitude() + latCalculada;
                double neLng = positionParadero.getLongitude() + lngCalculada;

                latLngBounds = new LatLngBounds(new LatLng(swLat, swLng), new LatLng(neLat, neLng));
            } else {

                // This path runs when the stop position is unknown. It fits every bus marker plus
                // positionBus, and cameraFitted stays false, so the next poll fits again.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Every bus marker goes into the bounds, so all buses from this poll stay on
                // screen.
                for (org.norvevik.g.maps.model.Marker m : busMarkers) {
                    builder.include(m.getPosition());
                }
                builder.include(positionBus);

                latLngBounds = builder.build();
            }
            // Pixels of padding left around the bounds when the camera animates.
            int padding = 50;


            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
        }
    }

    /**
     * Turns on the map's my-location layer when fine location is granted. Otherwise it asks for
     * the permission and returns, and onRequestPermissionsResult calls this method again once the
     * user grants it.
     */
    private void enableMyLocation() {

        // Enable the my location layer if the permission is granted, otherwise request it
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(
                    this.getBaseContext(), LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
            return;
        } else {

            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        }

    }

    /**
     * Shows an option menu for a tapped stop or bus and returns true so the map treats the tap as
     * handled. Null or untagged markers, and tags other than "Estacion" and "Bus", return false so
     * the map's default handling runs. An exception while building the dialog is swallowed and
     * still returns true. onInfoWindowClick offers the same menu items, so a change to the menu
     * usually belongs in both.
     */
    @Override
    public boolean onMarkerClick(org.norvevik.g.maps.model.Marker marker) {

        if (marker == null) {
            return false;
        }

        try {
            if (marker.getTag() == null) {
                return false;
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            CharSequence[] opcionesDialog = null;


            // Stop menu: the custom title shows the stop name, then its address and code.
            if (marker.getTag().toString().equals("Estacion")) {
                View view = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
                TextView labelMarker1 = view.findViewById(R.id.labelMarker1);
                TextView labelMarker2 = view.findViewById(R.id.labelMarker2);
                labelMarker1.setText(marker.getTitle());
                labelMarker2.setText(marker.getSnippet());

                builder.setCustomTitle(view);

                // "Reportar novedad" is offered as a second item only when
                // Utils.isReporteadorAvailable() says so, so item index 1 exists only then.
                if (Utils.isReporteadorAvailable()) {
                    opcionesDialog = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                } else {
                    opcionesDialog = new CharSequence[]{"Consultar rutas"};
                }
            }

            // Bus menu: the labels are swapped compared with stops, so "# Bus: " plus the label
            // comes first and the time line second.
            if (marker.getTag().toString().equals("Bus")) {
                View view = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
                TextView labelMarker1 = view.findViewById(R.id.labelMarker1);
                TextView labelMarker2 = view.findViewById(R.id.labelMarker2);

                labelMarker2.setText(marker.getTitle());
                labelMarker1.setText(marker.getSnippet());

                builder.setCustomTitle(view);


                if (Utils.isReporteadorAvailable()) {
                    opcionesDialog = new CharSequence[]{"Información del bus", "Reportar novedad"};
                } else {
                    opcionesDialog = new CharSequence[]{"Información del bus"};
                }
            }

            // A tag that matched neither branch leaves no items, and the click falls back to the
            // map's default handling.
            if (opcionesDialog == null) {
                return false;
            }

            builder.setItems(opcionesDialog, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {


                    // The listener reads the marker again when an item is chosen and repeats the
                    // null and tag checks before acting.
                    if (marker == null) {
                        return;
                    }

                    if (marker.getTag() == null) {
                        return;
                    }


                    if (marker.getTag().toString().equals("Estacion")) {
                        // The station id comes from markerIds. The last matching entry in the
                        // singleton list wins, and an id not found there makes the click do
                        // nothing.
                        Integer id = Integer.parseInt(markerIds.get(marker.hashCode()));
                        EstacionesAppModel estacion = null;
                        List<EstacionesAppModel> resultados = EstacionesAppSingleton.getResults(getApplicationContext());

                        for (EstacionesAppModel model : resultados) {
                            if (model.getId() == id) {
                                estacion = model;
                            }
                        }

                        if (estacion == null) {
                            return;
                        }

                        // Item 0 on a stop looks up its routes; codes starting with "TM" are
                        // passed as station type "1", all others as "2".
                        if (i == 0) {
                            String tipoEstacion;
                            if (estacion.getCodigo().startsWith("TM")) {
                                tipoEstacion = "1";
                            } else {
                                tipoEstacion = "2";
                            }
                            getRutas(id.toString(), estacion.getNombre(), tipoEstacion, estacion);
                        }

                        // Item 1 opens ReporteadorActivity for the station, with its code as
                        // "item" and its name as "label".
                        if (i == 1) {
                            Intent intent = new Intent(MapBusesActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte", "Estacion");
                            intent.putExtra("item", estacion.getCodigo());
                            intent.putExtra("label", estacion.getNombre());
                            startActivity(intent);
                        }

                    }

                    if (marker.getTag().toString().equals("Bus")) {


                        // Item 0 on a bus shows its vehicle id and last update time, looked up by
                        // the marker's hashCode; the try swallows any exception from building the
                        // toast.
                        if (i == 0) {
                            try {
                                Utils.makeToast(MapBusesActivity.this, "# Servicio Bus: " + markerIds.get(marker.hashCode()) +
                                        "\nÚltima actualización: " + busLastTimes.get(marker.hashCode()), Toast.LENGTH_LONG);
                            } catch (Exception ex) {

                            }


                        }

                        // Item 1 reports the bus. Coordinates travel as strings, and the route
                        // code and codigoCenefa are added as "ruta" and "paradero".
                        if (i == 1) {
                            Intent intent = new Intent(MapBusesActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte", "Bus-Zonal");
                            intent.putExtra("item", markerIds.get(marker.hashCode()));
                            intent.putExtra("label", busLabels.get(marker.hashCode()));
                            intent.putExtra("bus_latitud", "" + marker.getPosition().getLatitude());
                            intent.putExtra("bus_longitud", "" + marker.getPosition().getLongitude());
                            intent.putExtra("ruta", ruta);
                            intent.putExtra("paradero", codigoCenefa);

                            startActivity(intent);
                        }

                    }

                }


            });

            builder.create().show();
        } catch (Exception ex) {

        }


        return true;
    }

    /**
     * Gives an info-window tap the same stop and bus options as onMarkerClick, under the plain
     * title "Selecciona la opción" instead of a custom view. Null or untagged markers are ignored,
     * and an exception while building the dialog is swallowed.
     */
    @Override
    public void onInfoWindowClick(org.norvevik.g.maps.model.Marker marker) {

        if (marker == null) {
            return;
        }

        try {
            if (marker.getTag() == null) {
                return;
            }


            // The info window is hidden before the menu opens, so the two do not show at once.
            marker.hideInfoWindow();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Selecciona la opción");

            CharSequence[] opcionesDialog = null;


            if (marker.getTag().toString().equals("Estacion")) {
                if (Utils.isReporteadorAvailable()) {
                    opcionesDialog = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                } else {
                    opcionesDialog = new CharSequence[]{"Consultar rutas"};
                }
            }

            if (marker.getTag().toString().equals("Bus")) {
                if (Utils.isReporteadorAvailable()) {
                    opcionesDialog = new CharSequence[]{"Información del bus", "Reportar novedad"};
                } else {
                    opcionesDialog = new CharSequence[]{"Información del bus"};
                }
            }

            // Any tag other than "Estacion" or "Bus" leaves no items, and nothing is shown.
            if (opcionesDialog == null) {
                return;
            }

            builder.setItems(opcionesDialog, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, final int arg1) {


                    if (marker == null) {
                        return;
                    }

                    if (marker.getTag() == null) {
                        return;
                    }


                    if (marker.getTag().toString().equals("Estacion")) {
                        // As in onMarkerClick, the last station with a matching id wins, and no
                        // match ends the click without action.
                        Integer id = Integer.parseInt(markerIds.get(marker.hashCode()));
                        EstacionesAppModel estacion = null;
                        List<EstacionesAppModel> resultados = EstacionesAppSingleton.getResults(getApplicationContext());

                        for (EstacionesAppModel model : resultados) {
                            if (model.getId() == id) {
                                estacion = model;
                            }
                        }

                        if (estacion == null) {
                            return;
                        }


                        // Station menu
                        if (arg1 == 0) {
                            String tipoEstacion;
                            if (estacion.getCodigo().startsWith("TM")) {
                                tipoEstacion = "1";
                            } else {
                                tipoEstacion = "2";
                            }
                            getRutas(id.toString(), estacion.getNombre(), tipoEstacion, estacion);
                        }

                        if (arg1 == 1) {
                            Intent intent = new Intent(MapBusesActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte", "Estacion");
                            intent.putExtra("item", estacion.getCodigo());
                            intent.putExtra("label", estacion.getNombre());
                            startActivity(intent);
                        }

                    }

                    if (marker.getTag().toString().equals("Bus")) {


                        // Option indexes follow the item arrays above, so index 1 exists only when
                        // reporting is available.
                        if (arg1 == 0) {
                            try {
                                Utils.makeToast(MapBusesActivity.this, "# Servicio Bus: " + markerIds.get(marker.hashCode()) +
                                        "\nÚltima actualización: " + busLastTimes.get(marker.hashCode()), Toast.LENGTH_LONG);
                            } catch (Exception ex) {

                            }


                        }

                        if (arg1 == 1) {
                            Intent intent = new Intent(MapBusesActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte", "Bus-Zonal");
                            intent.putExtra("item", markerIds.get(marker.hashCode()));
                            intent.putExtra("label", busLabels.get(marker.hashCode()));
                            intent.putExtra("bus_latitud", "" + marker.getPosition().getLatitude());
                            intent.putExtra("bus_longitud", "" + marker.getPosition().getLongitude());
                            intent.putExtra("ruta", ruta);
                            intent.putExtra("paradero", codigoCenefa);

                            startActivity(intent);
                        }

                    }

                }
            });


            builder.create().show();
        } catch (Exception ex) {

        }
    }


    private void showMissingPermissionError() {

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the location request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Calling enableMyLocation again now finds the permission granted and turns on
                    // the location layer if the map is ready.
                    enableMyLocation();
                } else {
                    mPermissionDenied = true;
                }
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // resumed must be set before esperarYCerrar, which posts nothing while it is false. The
        // poll posted here runs after 20 seconds; the first immediate poll comes from onMapReady.
        resumed = true;
        esperarYCerrar(MILISEGUNDOS_ESPERA);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing resumed stops any answer that arrives while paused from reposting, and removing
        // the callbacks drops the poll already queued.
        resumed = false;
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears any queued poll so getServicios does not run for a finishing activity.
        handler.removeCallbacks(runnable);
        finish();
    }

    @Override
    public boolean onMyLocationButtonClick() {

        // Shows the "searching location" message, and also an alert offering the location settings
        // when location mode is off.
        Utils.makeToast(this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);
        if (isGPSEnabled() == false) {
            showInfoAlert();
        }

        // Returning false lets the map's default my-location button behavior run as well.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow enabled in onCreate leads here; the pending poll is dropped before the
        // activity finishes.
        handler.removeCallbacks(runnable);
        finish();
        return true;
    }

    /**
     * Reads the secure LOCATION_MODE setting. If the setting is missing, locationMode stays 0,
     * which is LOCATION_MODE_OFF, so location is reported as disabled.
     */
    private boolean isGPSEnabled() {

        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * OK opens the system location settings screen; Cancel only closes the dialog.
     */
    private void showInfoAlert() {
        new AlertDialog.Builder(this)
                .setTitle("GPS Signal")
                .setMessage("you dont have GPS signal enable. Would you luike to enable the GPS signal now?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
