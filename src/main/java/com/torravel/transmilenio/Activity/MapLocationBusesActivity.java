/*
 * Shows one route's buses and stops on a map and refreshes the bus positions on a fixed delay
 * while the screen is in the foreground. onCreate picks the Huawei or Google map fragment and
 * reads the route extras. onMapReady then sets up the map and, when a route code was passed,
 * starts both the bus request and the stop request. Each bus answer replaces the bus markers and
 * calls esperarYCerrar to post the runnable again, so fetching and waiting alternate until
 * onPause, Up or Back removes the pending post. Tapping a marker tagged "Bus" or "Estacion" opens
 * an option dialog that leads to a route lookup for the stop or to ReporteadorActivity, using ids
 * kept in maps keyed by the marker's hash code.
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
import com.huawei.hms.maps.SupportMapFragment;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClient;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.MapLocationBuses.LocationBus;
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

import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.LatLngBounds;
import org.norvevik.g.maps.model.Marker;
import org.norvevik.g.maps.model.MarkerOptions;
import org.norvevik.g.utils.GlobalEnvSetting;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is its own map listener: onMapReady registers it for marker clicks and my-location
 * button clicks, and onRequestPermissionsResult receives the answer to the location permission
 * request.
 */
public class MapLocationBusesActivity extends AppCompatActivity implements ExtensionMap.OnInfoWindowClickListener, ExtensionMap.OnMyLocationButtonClickListener, ExtensionMap.OnMarkerClickListener, OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Delay between the end of one bus request and the start of the next, in milliseconds, so
     * 20000 is 20 seconds. Because it is static and not final, a change to it affects every
     * instance.
     */
    public static int MILISEGUNDOS_ESPERA = 20000;
    /**
     * Set to true by the first updateZoom call; nothing in this class sets it back to false.
     */
    public boolean cameraFitted = false;
    /**
     * Request code passed to PermissionUtils.requestPermission; onRequestPermissionsResult returns
     * early for an answer carrying any other code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Null until onMapReady runs; every marker and camera call in this class goes through it.
     */
    private ExtensionMap mMap;
    private String nombre = "";
    private String nombreRuta;
    private boolean mPermissionDenied = false;
    private Context context = this;
    /**
     * Maps a marker's hashCode() to the id of the stop or bus it shows, stored as a string. The
     * dialog handlers read it back using the clicked marker's hashCode(), and parse stop ids with
     * Integer.parseInt.
     */
    private HashMap<Integer, String> markerIds = new HashMap<Integer, String>();
    /**
     * Bus label for each bus marker's hashCode(), sent as the "label" extra of a bus report.
     */
    private HashMap<Integer, String> busLabels = new HashMap<Integer, String>();
    /**
     * Bus markers from the latest non-empty answer; getLocationBuses removes them from the map
     * before it adds the new set.
     */
    private ArrayList<Marker> busMarkers = new ArrayList();
    /**
     * Stop markers from both directions of the route; updateZoom builds the camera bounds from
     * them.
     */
    private ArrayList<Marker> stationMarkers = new ArrayList();
    /**
     * Bound to the looper of the thread that constructs the activity, which for an activity is the
     * main thread, so the polling runnable runs there and can touch the map.
     */
    private Handler handler = new Handler();
    /** True between onResume and onPause: an answer reschedules the poll only then. */
    private boolean resumed;
    /**
     * A single Runnable instance is reused, which is what lets handler.removeCallbacks(runnable)
     * cancel any pending poll before a new one is posted.
     */
    private Runnable runnable;
    private String idRuta = null;

    /**
     * Route code from the "Ruta" extra. It is the query for bus positions, the codigo of the stop
     * request, part of the title and part of bus reports. Because it is static, all instances
     * share it, and it keeps the previous value when a new intent lacks the extra.
     */
    private static String ruta = "";


    public MapLocationBusesActivity() {

        // Each run issues one bus request; after that, the runnable is posted again only through
        // esperarYCerrar.
        runnable = new Runnable() {
            public void run() {
                getLocationBuses();
            }
        };


    }

    /**
     * Called from onMapReady and again after the permission is granted. On the second call the
     * permission check passes and mMap is already set, so the my-location layer is turned on.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing. Request it.
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Fetches the current positions of the buses on the route held in ruta. Both callbacks end in
     * esperarYCerrar, so any answer (success, empty list, thrown error or network failure)
     * schedules the next poll 20 seconds later, subject to the check inside that method.
     */
    private void getLocationBuses() {
        // SplashActivity is created here only to call getSavedConfigInPreferences, which reads the
        // "Bodega" setting using this activity as the context. Utils.getSplit converts that value
        // into the first argument of ApiClientBodega.getClient, which also takes the saved GUID.
        SplashActivity sa = new SplashActivity();
        Retrofit retroBodega = ApiClientBodega.getClient(Utils.getSplit(sa.getSavedConfigInPreferences(this, "Bodega")), Utils.getSavedGuidConfigInPreferences(this));
        APIServiceInterface serviceBodega = retroBodega.create(APIServiceInterface.class);
        Call<List<LocationBus>> call = serviceBodega.getLocationBuses(ruta);
        // Retrofit on Android delivers these callbacks on the main thread, which lets them add and
        // remove map markers directly.
        call.enqueue(new Callback<List<LocationBus>>() {
            @Override
            public void onResponse(Call<List<LocationBus>> call, Response<List<LocationBus>> response) {
                try{
                    if (response.isSuccessful()) {

                        // A null or empty list keeps the markers from the previous poll on the map
                        // instead of clearing them.
                        if (response.body() != null && response.body().size() != 0) {
                            // Old markers are removed before the new ones are added, so each bus
                            // appears once rather than leaving a trail of past positions.
                            for (int is = 0; is < busMarkers.size(); is++) {
                                Marker mark = busMarkers.get(is);
                                mark.remove();
                            }
                            busMarkers.clear();

                            // If building one bus's marker throws, the inner catch skips that bus
                            // and the remaining buses are still drawn.
                            for (int is = 0; is < response.body().size(); is++) {
                                try {
                                    LocationBus item = null;
                                    item = response.body().get(is);

                                    LatLng latLng = null;
                                    latLng = new LatLng(item.getLatitude(), item.getLongitude());
                                    Marker marker = null;
                                    // zIndex 1 is set only on bus markers; the stop markers added
                                    // in getParaderos set none.
                                    marker = mMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .title("# Bus: " + item.getLabel())
                                            .zIndex(1.0F)
                                            .icon(Utils.BitmapDescriptorFromVector(MapLocationBusesActivity.this, R.drawable.ic_new_bus_zonal_libre)));
                                    // onMarkerClick and onInfoWindowClick test this tag to decide
                                    // which options a bus gets.
                                    marker.setTag("Bus");
                                    // Both maps use the same key, the new marker's hashCode(), so
                                    // a click can recover the bus id and label from the marker
                                    // alone.
                                    markerIds.put(marker.hashCode(), String.valueOf(item.getId()));
                                    busLabels.put(marker.hashCode(), String.valueOf(item.getLabel()));
                                    busMarkers.add(marker);
                                } catch (Exception exception) {
                                }
                            }
                        }
                    }

                }catch (Exception exception){
                }finally {
                    // The finally block schedules the next poll even when reading the answer
                    // throws.
                    esperarYCerrar(MILISEGUNDOS_ESPERA);
                }
            }

            @Override
            public void onFailure(Call<List<LocationBus>> call, Throwable t) {
                // Closes the loading dialog opened in onMapReady and still schedules the next try,
                // so a network error only delays the positions by one interval.
                Utils.dismissDialog();
                esperarYCerrar(MILISEGUNDOS_ESPERA);
            }
        });
    }

    /**
     * Loads the stops of both route directions once and draws them as "Estacion" markers. The
     * request sends the idRuta field along with the given nombre and codigo.
     */
    private void getParaderos(final String idRutas, final String nombre, final String codigo) {

        Retrofit retro = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this));
        APIServiceInterface service = retro.create(APIServiceInterface.class);

        Call<RouteDetailsModel> call = service.getRouteDetails("Rutas", "api", "infoRuta", idRuta, nombre, codigo);
        call.enqueue(new Callback<RouteDetailsModel>() {
            @Override
            public void onResponse(Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            RouteDetailsModel routeDetails = response.body();

                            ArrayList<RecorridoItem> items = routeDetails.getRecorrido().getData();
                            if (items != null && items.size() != 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    try {
                                        String coordenada = items.get(i).getCoordenada();
                                        // An empty coordinate string is skipped; a null one
                                        // throws, and the catch below skips that stop.
                                        if (coordenada.isEmpty() == false) {
                                            // Coordinates arrive as one "lat,lng" string. For
                                            // "4.6,-74.1", split gives ["4.6", "-74.1"], which
                                            // parse to 4.6 and -74.1. A value with no comma makes
                                            // ubicacion[1] throw, and only that stop is skipped.
                                            String[] ubicacion = items.get(i).getCoordenada().split(",");
                                            if (ubicacion.length > 0) {
                                                Double lat = Double.parseDouble(ubicacion[0]);
                                                Double lng = Double.parseDouble(ubicacion[1]);
                                                LatLng latLng = new LatLng(lat, lng);
                                                // The snippet joins the address and code as "address
                                                // (code)"; onMarkerClick shows the title and snippet
                                                // in its dialog header.
                                                Marker marker = mMap.addMarker(new MarkerOptions()
                                                        .position(latLng)
                                                        .title(items.get(i).getNombre())
                                                        .snippet(items.get(i).getDireccion() + " (" + items.get(i).getCodigo() + ")")
                                                        .icon(Utils.BitmapDescriptorFromVector(MapLocationBusesActivity.this, R.drawable.ic_new_burbuja_estacion_zonal)));
                                                marker.setTag("Estacion");
                                                // Stores the stop id under the marker's hashCode();
                                                // the click handlers parse it back to an Integer to
                                                // find the stop in EstacionesAppSingleton.
                                                markerIds.put(marker.hashCode(), String.valueOf(items.get(i).getId()));
                                                stationMarkers.add(marker);
                                            }
                                        }
                                    } catch (Exception exx) {
                                    }
                                }
                            }

                            // The second direction may be absent, which is why it is null-checked;
                            // when present, its stops are handled exactly like those of the first
                            // list.
                            if (routeDetails.getRecorrido2() != null) {
                                ArrayList<RecorridoItem> items2 = routeDetails.getRecorrido2().getData();

                                if (items2 != null && items2.size() != 0) {
                                    for (int i = 0; i < items2.size(); i++) {
                                        try {
                                            String coordenada = items2.get(i).getCoordenada();
                                            if (coordenada.isEmpty() == false) {
                                                String[] ubicacion = items2.get(i).getCoordenada().split(",");
                                                if (ubicacion.length > 0) {
                                                    Double lat = Double.parseDouble(ubicacion[0]);
                                                    Double lng = Double.parseDouble(ubicacion[1]);
                                                    LatLng latLng = new LatLng(lat, lng);
                                                    Marker marker = mMap.addMarker(new MarkerOptions()
                                                            .position(latLng)
                                                            .title(items2.get(i).getNombre())
                                                            .snippet(items2.get(i).getDireccion() + " (" + items2.get(i).getCodigo() + ")")
                                                            .icon(Utils.BitmapDescriptorFromVector(MapLocationBusesActivity.this, R.drawable.ic_new_burbuja_estacion_zonal)));
                                                    marker.setTag("Estacion");
                                                    markerIds.put(marker.hashCode(), String.valueOf(items2.get(i).getId()));
                                                    stationMarkers.add(marker);
                                                }
                                            }
                                        } catch (Exception exx) {
                                        }
                                    }
                                }
                            }

                            // Called only after both lists are drawn, so the one-time camera fit
                            // covers the stops of both directions.
                            updateZoom();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<RouteDetailsModel> call, Throwable t) {
                // On failure the dialog is closed and an error is shown; updateZoom is not
                // reached, so cameraFitted stays false.
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }

    /**
     * Looks up the routes that serve a stop and passes them to onResult. It opens a loading dialog
     * that onResult or the error paths close.
     */
    private void getRutas(String idEstacion, String nombre, String tipoEstacion, EstacionesAppModel estacion) {
        Utils.showDialog(this);
        Call<RutasListModel> call = null;
        Retrofit retro = null;
        APIServiceInterface service = null;
        // Codes starting with "TM" use the trunk-station endpoint and all other codes use the
        // zonal-stop endpoint, both through the same client. The click handlers apply the same
        // prefix test to choose tipoEstacion.
        if (estacion.getCodigo().startsWith("TM")) {
            retro = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this));
            service = retro.create(APIServiceInterface.class);
            call = service.getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", idEstacion);
        } else {
            retro = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this));
            service = retro.create(APIServiceInterface.class);
            call = service.getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", idEstacion);
        }

        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ArrayList<RouteItem> results = response.body().getListRutas();
                            // Any body, even one with an empty list, opens RoutesActivity through
                            // onResult.
                            onResult(results, nombre, idEstacion, tipoEstacion, estacion);
                        } else {
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception e) {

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
     * Any LOCATION_MODE other than LOCATION_MODE_OFF counts as enabled, including network-only
     * modes, so this reports whether location is on at all rather than GPS in particular. A
     * missing setting returns false, which makes onMyLocationButtonClick show the settings prompt.
     */
    private boolean isGPSEnabled() {
        try {
            int modeInt = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (modeInt == Settings.Secure.LOCATION_MODE_OFF) {
                return false;
            } else return true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the loading dialog and opens RoutesActivity, passing the routes and the stop's name,
     * id, type and code as extras. Calling startActivities with a one-element array starts just
     * that activity.
     */
    private void onResult(ArrayList<RouteItem> results, String nombre, String idEstacion, String tipoEstacion, EstacionesAppModel estElegida) {
        Utils.dismissDialog();
        Intent rutasF = new Intent(this, RoutesActivity.class);
        rutasF.putExtra("results", results);
        rutasF.putExtra("nombre", nombre);
        rutasF.putExtra("idEstacion", idEstacion);
        rutasF.putExtra("tipoEstacion", tipoEstacion);
        rutasF.putExtra("codigo", estElegida.getCodigo());
        startActivities(new Intent[]{rutasF});
    }

    /**
     * Offers to open the system location settings; Cancel only closes the dialog.
     */
    private void showInfoAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("GPS Signal");
        alertDialog.setMessage("you dont have GPS signal enable. Would you luike to enable the GPS signal now?");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }

    /**
     * Used when starting the bus request throws synchronously in onMapReady; it closes the loading
     * dialog and shows a long toast.
     */
    private void showNoRegisters() {
        Utils.dismissDialog();
        Utils.makeToast(this.context, "En el momento no hay registros de buses con este servicio, por favor intenta mas tarde.", Toast.LENGTH_LONG);
    }

    /**
     * cameraFitted makes the camera fit run only once per activity instance, so later stop loads do not
     * move the camera again. Only stop markers are included. The 100 is the padding in pixels
     * around the bounds. This is also where the loading dialog opened in onMapReady gets closed.
     */
    private void updateZoom() {
        if (!cameraFitted) {
            cameraFitted = true;
            Utils.dismissDialog();
            if (stationMarkers.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker m : stationMarkers) {
                    builder.include(m.getPosition());
                }
                LatLngBounds bounds = builder.build();
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }
    }

    /**
     * Builds the same option dialog as onMarkerClick. The options depend on whether getTag() reads
     * "Estacion" or "Bus", and any other value shows nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker == null) {
            return;
        }

        try {
            if (marker.getTag() == null) {
                return;
            }

            // The info window is hidden before the option dialog opens, so the two are not shown
            // at once.
            marker.hideInfoWindow();
            AlertDialog.Builder builder = new AlertDialog.Builder(MapLocationBusesActivity.this);
            builder.setTitle("Selecciona la opción");
            CharSequence[] opciones = null;
            // A stop gets "Consultar rutas" at index 0 and, when reporting is available, "Reportar
            // novedad" at index 1. A bus gets only "Reportar novedad", and only when reporting is
            // available.
            if (marker.getTag().toString().equals("Estacion")) {
                if (Utils.isReporteadorAvailable()) {
                    opciones = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                } else {
                    opciones = new CharSequence[]{"Consultar rutas"};
                }
            }
            if (marker.getTag().toString().equals("Bus")) {
                if (Utils.isReporteadorAvailable()) {
                    opciones = new CharSequence[]{"Reportar novedad"};
                }
            }
            // With no option to offer, no dialog is shown.
            if (opciones == null) {
                return;
            }
            builder.setItems(opciones,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // The listener reads the tag again at click time and chooses its
                            // branch from that value.
                            if (marker == null) {
                                return;
                            }
                            if (marker.getTag() == null) {
                                return;
                            }
                            if (marker.getTag().toString().equals("Estacion")) {

                                // The stop id is parsed from the stored string. The loop below
                                // keeps the last entry of EstacionesAppSingleton whose id matches;
                                // if none matches, the tap does nothing.
                                Integer key = Integer.parseInt(markerIds.get(marker.hashCode()));
                                ArrayList<EstacionesAppModel> estaciones = EstacionesAppSingleton.getResults(MapLocationBusesActivity.this.getApplicationContext());
                                EstacionesAppModel estElegida = null;
                                for (EstacionesAppModel est : estaciones) {
                                    if (est.getId() == key) {
                                        estElegida = est;
                                    }
                                }
                                if (estElegida == null) {
                                    return;
                                }
                                if (which == 0) {
                                    // which 0 is "Consultar rutas", and the code prefix decides
                                    // the type passed on: a code starting with "TM" gives "1", any
                                    // other gives "2". which 1 opens a station report carrying the
                                    // stop's code and name.
                                    String tipoEstacion = estElegida.getCodigo().startsWith("TM") ? "1" : "2";
                                    getRutas(key.toString(), estElegida.getNombre(), tipoEstacion, estElegida);
                                } else if (which == 1) {
                                    Intent i = new Intent(MapLocationBusesActivity.this, ReporteadorActivity.class);
                                    i.putExtra("tipoReporte", "Estacion");
                                    i.putExtra("item", estElegida.getCodigo());
                                    i.putExtra("label", estElegida.getNombre());
                                    startActivity(i);
                                }
                            }
                            // The bus branch ignores which, because the report is the only bus
                            // option. It sends the bus id and label from the maps, the marker's
                            // position as strings (4.6 becomes "4.6"), and the route code.
                            if (marker.getTag().toString().equals("Bus")) {
                                Intent i = new Intent(MapLocationBusesActivity.this, ReporteadorActivity.class);
                                i.putExtra("tipoReporte", "Bus-Zonal");
                                i.putExtra("item", markerIds.get(marker.hashCode()));
                                i.putExtra("label", busLabels.get(marker.hashCode()));
                                i.putExtra("bus_latitud", "" + marker.getPosition().getLatitude());
                                i.putExtra("bus_longitud", "" + marker.getPosition().getLongitude());
                                i.putExtra("ruta", ruta);
                                startActivity(i);
                            }
                        }

                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception hh) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GlobalEnvSetting.isHms() chooses between the Huawei layout with its SupportMapFragment
        // and the Google layout with its MapFragment; each fragment gets its own ready callback
        // through getMapAsync.
        if (GlobalEnvSetting.isHms()){
            setContentView(R.layout.activity_map_huawei);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_huawei);
            mapFragment.getMapAsync(getHInstanceOnMapReadyCallback());
        }else{
            setContentView(R.layout.activity_map);
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(getGInstanceOnMapReadyCallback());
        }

        // getSupportActionBar() is used without a null check, so the activity's theme has to
        // supply an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);



        // The extras are read here, before the map is ready, because onMapReady needs ruta, idRuta
        // and nombreRuta to start both requests. A field whose extra is missing keeps its earlier
        // value.
        if (getIntent().hasExtra("Ruta")) {
            ruta = (String) getIntent().getExtras().getString("Ruta");
        }
        if (getIntent().hasExtra("IdRuta")) {
            idRuta = (String) getIntent().getExtras().getString("IdRuta");
        }
        if (getIntent().hasExtra("Nombre")) {
            nombre = (String) getIntent().getExtras().getString("Nombre");
        }
        if (getIntent().hasExtra("RutaNombre")) {
            nombreRuta = (String) getIntent().getExtras().getString("RutaNombre");
        }
    }

    /**
     * Configures the map once available, loads the buses and stops of the route
     * and moves the camera to the cached location or a default point.
     */
    @Override
    public void onMapReady(ExtensionMap inMap) {
        // mMap is assigned first because enableMyLocation and every listener and camera call below
        // use it.
        mMap = inMap;
        enableMyLocation();
        mMap.setOnMarkerClickListener(MapLocationBusesActivity.this);
        mMap.setOnMyLocationButtonClickListener(MapLocationBusesActivity.this);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Limits zoom to levels 10 through 20; the zoom of 18 set below lies within that range.
        mMap.setMaxZoomPreference(20f);
        mMap.setMinZoomPreference(10f);
        // A fixed default center, replaced by Utils.cachedLocation whenever a location is cached.
        LatLng center = new LatLng(4.713689, -74.072597);
        if (Utils.cachedLocation != null) {
            center = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }

        getSupportActionBar().setTitle("Ruta: " + ruta);
        // Both requests start only when a "Ruta" extra was passed; without it the map shows no
        // route. The dialog opened here is closed by updateZoom or by the failure callbacks.
        if (getIntent().hasExtra("Ruta")) {
            Utils.showDialog(context);
            // These try blocks catch only exceptions thrown while building and queuing the
            // requests; network errors arrive in onFailure instead.
            try {
                getLocationBuses();
            } catch (Exception exx) {
                showNoRegisters();
            }
            try {
                getParaderos(idRuta, nombreRuta, ruta);
            } catch (Exception he) {
            }
        }

        // This camera move runs at once, before any answer can be delivered on the main thread, so
        // the fit in updateZoom replaces it once the stops load.
        CameraPosition camPos = new CameraPosition.Builder()
                .target(center)
                .zoom(18)
                .bearing(0)
                .tilt(0)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPos));
    }


    @Override
    public boolean onMyLocationButtonClick() {
        Utils.makeToast(this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);
        // The toast appears on every tap; the settings prompt appears only when isGPSEnabled
        // returns false.
        if (!isGPSEnabled()) {
            showInfoAlert();
        }
        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        // A grant calls enableMyLocation again, which now turns on the my-location layer; a denial
        // only sets mPermissionDenied.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Remember that the permission was denied.
            mPermissionDenied = true;
        }
    }

    private void showMissingPermissionError() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The pending poll is removed before finishing, so no bus request starts for a screen that
        // is closing.
        handler.removeCallbacks(runnable);
        finish();
        return true;
    }

    /**
     * Returns false only when there is no marker, no getTag() value or no options, so the map's default
     * handling runs in those cases. Otherwise it returns true, even if building the dialog threw.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null) {
            return false;
        }

        try {
            if (marker.getTag() == null) {
                return false;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MapLocationBusesActivity.this);
            CharSequence opciones[] = null;

            // A stop gets a custom header inflated from infowindow_plan_journey2, filled with the
            // marker's title and snippet; a bus uses its title only.
            if (marker.getTag().toString().equals("Estacion")) {
                View view = LayoutInflater.from(MapLocationBusesActivity.this).inflate(R.layout.infowindow_plan_journey2, null);
                TextView labelMarker1 = (TextView) view.findViewById(R.id.labelMarker1);
                TextView labelMarker2 = (TextView) view.findViewById(R.id.labelMarker2);
                labelMarker1.setText(marker.getTitle());
                labelMarker2.setText(marker.getSnippet());
                builder.setCustomTitle(view);
                if (Utils.isReporteadorAvailable()) {
                    opciones = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                } else {
                    opciones = new CharSequence[]{"Consultar rutas"};
                }
            }
            if (marker.getTag().toString().equals("Bus")) {


                builder.setTitle(marker.getTitle());
                if (Utils.isReporteadorAvailable()) {
                    opciones = new CharSequence[]{"Reportar novedad"};
                }
            }

            if (opciones == null) {
                return false;
            }

            builder.setItems(opciones,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (marker == null) {
                                return;
                            }
                            if (marker.getTag() == null) {
                                return;
                            }
                            if (marker.getTag().toString().equals("Estacion")) {

                                // Uses the same stop lookup as onInfoWindowClick; an id that
                                // matches no stop ends the click without any action.
                                Integer key = Integer.parseInt(markerIds.get(marker.hashCode()));
                                ArrayList<EstacionesAppModel> estaciones = EstacionesAppSingleton.getResults(MapLocationBusesActivity.this.getApplicationContext());
                                EstacionesAppModel estElegida = null;
                                for (EstacionesAppModel est : estaciones) {
                                    if (est.getId() == key) {
                                        estElegida = est;
                                    }
                                }
                                if (estElegida == null) {
                                    return;
                                }
                                if (which == 0) {
                                    String tipoEstacion = estElegida.getCodigo().startsWith("TM") ? "1" : "2";
                                    getRutas(key.toString(), estElegida.getNombre(), tipoEstacion, estElegida);
                                } else if (which == 1) {
                                    Intent i = new Intent(MapLocationBusesActivity.this, ReporteadorActivity.class);
                                    i.putExtra("tipoReporte", "Estacion");
                                    i.putExtra("item", estElegida.getCodigo());
                                    i.putExtra("label", estElegida.getNombre());
                                    startActivity(i);
                                }
                            }
                            if (marker.getTag().toString().equals("Bus")) {
                                Intent i = new Intent(MapLocationBusesActivity.this, ReporteadorActivity.class);
                                i.putExtra("tipoReporte", "Bus-Zonal");
                                i.putExtra("item", markerIds.get(marker.hashCode()));
                                i.putExtra("label", busLabels.get(marker.hashCode()));
                                i.putExtra("bus_latitud", "" + marker.getPosition().getLatitude());
                                i.putExtra("bus_longitud", "" + marker.getPosition().getLongitude());
                                i.putExtra("ruta", ruta);
                                startActivity(i);
                            }
                        }

                    });

            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception he) {

        }

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Starts the poll cycle with a full 20-second wait; the first positions come from the
        // immediate request in onMapReady.
        esperarYCerrar(MILISEGUNDOS_ESPERA);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Together with resumed = false, this stops polling in the background: the pending post is
        // dropped, and answers still in flight do not post again.
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the pending poll just as onSupportNavigateUp does, so leaving by Back also stops
        // the cycle.
        handler.removeCallbacks(runnable);
        finish();
    }

    // Programa la siguiente consulta de buses tras la espera indicada
    public void esperarYCerrar(int milisegundos) {
        // Callbacks can arrive after the activity is paused or destroyed. This check stops them
        // from scheduling another poll.
        if (isDestroyed() || !resumed) {
            return;
        }
        // Removing first keeps at most one poll pending, even when onResume and a bus answer both
        // schedule one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, milisegundos);
    }


}
