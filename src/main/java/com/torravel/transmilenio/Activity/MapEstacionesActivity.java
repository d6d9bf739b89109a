/*
 * Shows transit stations as map markers and lets the user open a station's routes or report on it.
 * onCreate picks one of two map layouts and waits for onMapReady, which sets up the map, places
 * the camera and then either downloads the station list or reuses the cached one. Both paths end
 * in getEstacionesTroncal and getEstacionesZonal, which split the cached stations by whether the
 * code starts with "TM" and draw them with different icons. Tapping a marker opens a dialog whose
 * choices lead through getRutas and onResult to RoutesActivity, or straight to
 * ReporteadorActivity. markerIds ties each drawn marker back to a station id for those dialogs.
 */
package com.torravel.transmilenio.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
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
import com.torravel.transmilenio.Models.EstacionesAppListModel;
import com.torravel.transmilenio.Models.EstacionesAppModel;
import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;
import com.torravel.transmilenio.Models.RouteItem;
import com.torravel.transmilenio.Models.RutasListModel;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.EstacionesAppSingleton;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.UiSettings;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapEstacionesActivity extends AppCompatActivity
        implements ExtensionMap.OnMarkerClickListener,
        ExtensionMap.OnInfoWindowClickListener, ExtensionMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Set from Utils.checkLocationPermission in onCreate only on API 23 and up, and read by
     * onMapReady on the same API levels.
     */
    boolean bPermissionGranted;

    private ExtensionMap mMap;

    /**
     * Initial camera zoom used by onMapReady; the camera-idle listener compares against the same
     * value 15 to show or hide zonal markers.
     */
    private int ZoomMG = 15;
    private boolean mPermissionDenied = false;
    /**
     * Last coordinates applied by actualizarUbicacion; 0 until a location has been received.
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * 0 until the listener has handled its first location, then 1, so only the first fix moves the
     * camera.
     */
    private int flagActualizacion = 0;

    /**
     * Only onLocationChanged does anything. After the first non-null or null location passes
     * through, flagActualizacion blocks all later ones.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (flagActualizacion == 0) {
                actualizarUbicacion(location);
                flagActualizacion = 1;
            }
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Drawn troncal and zonal markers; each new marker is inserted at index 0, so the lists run
     * newest first. Only markerSitp is toggled by zoom.
     */
    private ArrayList<org.norvevik.g.maps.model.Marker> markerTransmilenio = new ArrayList<>();
    private ArrayList<org.norvevik.g.maps.model.Marker> markerSitp = new ArrayList<>();
    /**
     * Built in onMapReady, so markers must not be drawn before the map is ready or they get a null
     * icon.
     */
    private org.norvevik.g.maps.model.BitmapDescriptor imgTroncal;
    private org.norvevik.g.maps.model.BitmapDescriptor imgZonal;
    /**
     * Maps a marker's hashCode() to its station id as text. The click dialogs look a marker up
     * here, parse the id, and search the cached station list for it.
     */
    private HashMap<Integer,String> markerIds = new HashMap<>();
    private Context context = this;

    /**
     * A null location is ignored. Otherwise the coordinates are stored and the camera is animated
     * there.
     */
    private void actualizarUbicacion(Location location) {
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            agregarMarcador(lat, lng);
        }
    }

    private void agregarMarcador(double lat, double lng) {
        LatLng coordenadas = new LatLng(lat, lng);
        // Zoom 16 here is one step closer than the initial zoom of 15, so the zonal markers stay
        // visible after the move.
        org.norvevik.g.maps.CameraUpdate miUbicacion = CameraUpdateFactory.newLatLngZoom(coordenadas, 16);
        mMap.animateCamera(miUbicacion);
    }

    /**
     * Downloads the full stop list, caches it with the current time as the sync date, then draws
     * the markers. Must run after onMapReady has set mMap and the icons, because the marker
     * methods use them directly. Any failure dismisses the loading dialog and shows a message.
     */
    public void cargaInicialEstaciones(final Context context){
        ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this))
                .create(APIServiceInterface.class)
                .searchStations("Rutas","api","getParaderosList",null)
                .enqueue(new Callback<EstacionesAppListModel>() {
                    @Override
                    public void onResponse(Call<EstacionesAppListModel> call, Response<EstacionesAppListModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    // If the body is null, this call throws and the catch below
                                    // shows the no-result message, so nothing is cached and the
                                    // sync date stays unchanged.
                                    EstacionesAppSingleton.setResults(context, response.body().getListEstaciones());
                                    EstacionesAppSingleton.setSavedLastSyncConfigInPreferences(context, new Date());
                                    // Under isHms() the marker drawing is posted through
                                    // runOnUiThread; the other branch draws directly from the
                                    // callback.
                                    if (org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                getEstacionesTroncal();
                                                getEstacionesZonal();

                                            }
                                        });
                                    }else {
                                        getEstacionesTroncal();
                                        getEstacionesZonal();
                                    }
                                } else {
                                    Utils.dismissDialog();
                                    Utils.showNoResultMessage(context);
                                }
                            } catch (Exception bug) {
                                // Errors thrown while storing or drawing end up here, so a partial
                                // set of markers can stay on the map behind the message.
                                Utils.dismissDialog();
                                Utils.showNoResultMessage(context);
                                return;
                            }
                    }

                    @Override
                    public void onFailure(Call<EstacionesAppListModel> call, Throwable t) {
                        Utils.dismissDialog();
                        Utils.showErrorMessage(context);
                    }
                });
    }

    /**
     * Draws every cached station whose code starts with "TM" as a troncal marker at z-index 1, so
     * it sits above zonal markers that overlap it. Does nothing when the cache is empty.
     */
    private void getEstacionesTroncal() {
        if (EstacionesAppSingleton.countResults() == 0) {
            return;
        }
        List<EstacionesAppModel> ListCache = EstacionesAppSingleton.getResults(getApplicationContext());
        for (EstacionesAppModel i : ListCache) {
            // Stations without a name or address are skipped; a null code would throw here and end
            // the whole loop, since the try only covers the marker body.
            if (i.getNombre() != null &&
                    i.getDireccion() != null &&
                    i.getCoordenada() != "" &&
                    i.getCodigo().startsWith("TM")
            ) {
                try {
                    // The coordinate text is "lat,lng": "4.6,-74.1" splits into "4.6" and "-74.1".
                    // A value with no comma or a non-number throws, and the catch skips just that
                    // station.
                    String coordenadas_str[] = i.getCoordenada().split(",");
                    Double latitud = Double.parseDouble(coordenadas_str[0]);
                    Double longitud = Double.parseDouble(coordenadas_str[1]);
                    LatLng posicion = new LatLng(latitud, longitud);

                    org.norvevik.g.maps.model.Marker markerZ = mMap.addMarker(new MarkerOptions()
                            .position(posicion)
                            .title(i.getNombre())
                            .snippet(i.getDireccion() + " (" + i.getCodigo() + ")")
                            .zIndex(1.0f)
                            .icon(imgTroncal));
                    // The "1-" prefix marks troncal codes and "2-" marks zonal ones. onMarkerClick
                    // offers reporting only when marker.getTag() text starts with "2-".
                    markerZ.setTag("1-"+i.getCodigo());

                    // Inserting at index 0 makes get(0) the marker that was just added, so the
                    // next line keys markerIds on this marker.
                    markerTransmilenio.add(0, markerZ);
                    markerIds.put(markerTransmilenio.get(0).hashCode(), String.valueOf(i.getId()));
                } catch (Exception bug) { }
            }
        }

    }

    /**
     * Same loop as getEstacionesTroncal for codes not starting with "TM", with the zonal icon,
     * default z-index and tag prefix "2-". It runs second in every call path and closes the
     * loading dialog once all markers are placed.
     */
    private void getEstacionesZonal() {
        if (EstacionesAppSingleton.countResults() == 0) {
            return;
        }

        List<EstacionesAppModel> ListCache = EstacionesAppSingleton.getResults(getApplicationContext());
        for (EstacionesAppModel i : ListCache) {
            if (i.getNombre() != null &&
                    i.getDireccion() != null &&
                    !i.getCoordenada().equals("") &&
                    !i.getCodigo().startsWith("TM")
            ) {
                try {
                    String coordenadas_str[] = i.getCoordenada().split(",");
                    Double latitud = Double.parseDouble(coordenadas_str[0]);
                    Double longitud = Double.parseDouble(coordenadas_str[1]);
                    LatLng posicion = new LatLng(latitud, longitud);

                    org.norvevik.g.maps.model.Marker markerZ = mMap.addMarker(new MarkerOptions()
                            .position(posicion)
                            .title(i.getNombre())
                            .snippet(i.getDireccion() + " (" + i.getCodigo() + ")")
                            .icon(imgZonal));
                    // For example, code "ABC12" becomes tag "2-ABC12", which is what lets
                    // onMarkerClick offer a report for this marker.
                    markerZ.setTag("2-"+i.getCodigo());

                    markerSitp.add(0, markerZ);
                    markerIds.put(markerSitp.get(0).hashCode(), String.valueOf(i.getId()));
                } catch (Exception bug) { }
            }
        }
        Utils.dismissDialog();
    }

    /**
     * Fetches the routes of one station and hands them to onResult. The endpoint depends on the
     * code prefix: codes starting with "TM" use the troncal search, all others the zonal stop
     * search, both keyed by id_estacion.
     */
    private void getRutas(String id_estacion, final String nombre, String tipoEstacion, final EstacionesAppModel estacionModel){
        Utils.showDialog(this);
        Call<RutasListModel> calldata = null;
        String codigoSearch = estacionModel.getCodigo();
        if(codigoSearch.startsWith("TM")){
            calldata = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getRutasDeUnaEstacion("Rutas", "api", "searchRutasByEstacionTroncales", id_estacion);
        }else{
            calldata = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getRutasDeUnaEstacionZonal("Rutas", "api", "findRutasByParada", id_estacion);
        }

        final String estacionName = nombre;
        final String estacionesTipo = tipoEstacion;
        final String idEstacion = id_estacion;

        calldata.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }

            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try{
                    if(response.isSuccessful()){
                        // A successful response with no body is treated like an unsuccessful one:
                        // the dialog closes and the no-result message appears.
                        if (response.body() != null){
                            ArrayList<RouteItem> dataList = response.body().getListRutas();
                            onResult(dataList, estacionName, idEstacion, estacionesTipo,estacionModel);
                        }else{
                            Utils.dismissDialog();
                            Utils.showNoResultMessage(context);
                        }
                    }else{
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }

                }catch (Exception e){
                }
            }
        });
    }

    /**
     * Reads the system location mode; any mode other than off counts as enabled. When the setting
     * cannot be read, location is treated as disabled.
     */
    private boolean isGPSEnabled(){
        int mode = 0;
        try {
            mode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return (mode != Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * Closes the loading dialog, packs the routes and station fields into the intent for
     * RoutesActivity, and first passes a copy of the station to saveEstacionesRealm. The copy's id
     * is the numeric id turned into text, and its type is the "1"/"2" value chosen by the click
     * handler.
     */
    private void onResult(ArrayList<RouteItem> data, String estacionName, String idEstacion, String estacionesTipo, EstacionesAppModel estacionModel){
        Utils.dismissDialog();
        Intent routesDetailPlusRouteList = new Intent(this, RoutesActivity.class);
        routesDetailPlusRouteList.putExtra("results", data);
        routesDetailPlusRouteList.putExtra("nombre", estacionName);
        routesDetailPlusRouteList.putExtra("idEstacion", idEstacion);
        routesDetailPlusRouteList.putExtra("tipoEstacion",estacionesTipo);
        routesDetailPlusRouteList.putExtra("codigo", estacionModel.getCodigo());

        ParaderosActivity paradas = new ParaderosActivity();
        Estacion estacionCargada = new Estacion();
        estacionCargada.setId(String.valueOf(estacionModel.getId()));
        estacionCargada.setCodigo(estacionModel.getCodigo());
        estacionCargada.setNombre(estacionModel.getNombre());
        estacionCargada.setDireccion(estacionModel.getDireccion());
        estacionCargada.setTipoEstacion(estacionesTipo);
        estacionCargada.setTipoParada(estacionModel.getTipo_parada());
        estacionCargada.setCoordenada(estacionModel.getCoordenada());
        estacionCargada.setColor(estacionModel.getColor());

        paradas.saveEstacionesRealm(estacionCargada);

        // startActivities with a single intent starts only RoutesActivity.
        startActivities(new Intent[]{routesDetailPlusRouteList});
    }

    /**
     * Shown by onMyLocationButtonClick when location is off. OK opens the system location
     * settings, and Cancel only closes the dialog.
     */
    private void showInfoAlert() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.maps_title_gps)
                .setMessage(R.string.maps_msn_gps)
                .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(settingsIntent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back and the action bar's up arrow both close this screen without passing through the
        // parent's back handling.
        finish();
    }

    /**
     * Under isHms() the map comes from the support fragment in activity_map_huawei; otherwise from
     * the framework MapFragment in activity_map. Either way the rest of the setup waits for
     * onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
            setContentView(R.layout.activity_map_huawei);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_huawei);
            mapFragment.getMapAsync(getHInstanceOnMapReadyCallback());
        } else {
            setContentView(R.layout.activity_map);
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(getGInstanceOnMapReadyCallback());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.bPermissionGranted = Utils.checkLocationPermission(this);
        }
        // The loading dialog stays up until getEstacionesZonal finishes or a download fails.
        Utils.showDialog(this);
    }

    /**
     * Builds the same choice dialog as onMarkerClick. Unlike that method, it offers "Reportar
     * novedad" whenever reporting is available, for troncal and zonal markers alike.
     */
    @Override
    public void onInfoWindowClick(final org.norvevik.g.maps.model.Marker marker) {
        if (marker == null) return;
        try {
            // Markers with no getTag() value get no dialog.
            if (marker.getTag() == null) {
                return;
            }

            final CharSequence[] items;
            marker.hideInfoWindow();

            if (Utils.isReporteadorAvailable()) {
                items = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
            } else {
                items = new CharSequence[]{"Consultar rutas"};
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MapEstacionesActivity.this);
            builder.setTitle("Selecciona la opción");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If the marker is missing from markerIds, parseInt receives null and throws
                    // from inside the click callback, outside the surrounding try.
                    Integer id = Integer.parseInt(markerIds.get(marker.hashCode()));
                    EstacionesAppModel estacion = null;
                    // The loop does not stop at the first match, so if two cached stations share
                    // an id, the last one wins.
                    for (EstacionesAppModel i : EstacionesAppSingleton.getResults(getApplicationContext())) {
                        if (i.getId() == id.intValue()) {
                            estacion = i;
                        }
                    }

                    if(estacion == null){
                        return;
                    }
                    // Choice 0 loads routes, with type "1" for codes starting with "TM" and "2"
                    // otherwise, matching the tag prefixes. Choice 1 exists only when two items
                    // were offered.
                    if (which == 0) {
                        String tipoEstacion = "2";
                        if(estacion.getCodigo().startsWith("TM")){
                            tipoEstacion = "1";
                        }
                        getRutas(id.toString(), estacion.getNombre(), tipoEstacion, estacion);
                    }
                    if (which == 1) {
                        Intent reportView = new Intent(MapEstacionesActivity.this, ReporteadorActivity.class);
                        reportView.putExtra("tipoReporte", "Estacion");
                        reportView.putExtra("item", estacion.getCodigo());
                        reportView.putExtra("label", estacion.getNombre());
                        startActivity(reportView);
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception bug){ }
    }

    /**
     * Setup order matters. The map, listeners and icons come first, then the camera position, then
     * location, and only then are markers drawn or downloaded, because drawing uses mMap and the
     * icons set here.
     */
    @Override
    public void onMapReady(final ExtensionMap map) {
        mMap = map;
        mMap.setOnMyLocationButtonClickListener(this);

        UiSettings mUiSettings = mMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        mMap.setOnMarkerClickListener(this);

        // Vector drawables are turned into marker icons through Utils.BitmapDescriptorFromVector.
        imgTroncal = Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_troncal);
        imgZonal = Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_zonal);

        // Zoom is limited to levels 10 through 20, so the camera-idle threshold of 15 falls inside
        // the usable range.
        mMap.setMaxZoomPreference(20);
        mMap.setMinZoomPreference(10);

        double latInit = 4.713689;
        double lngInit = -74.072597;

        LatLng bogota = new LatLng(latInit, lngInit);

        // The camera starts at the default point unless Utils.cachedLocation holds a location, in
        // which case that location is used.
        LatLng myCoordinates = bogota;
        if (Utils.cachedLocation != null) {
            myCoordinates = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }

        getIntent().getExtras().getString("mapa");

        getSupportActionBar().setTitle("Estaciones TransMilenio");

        ZoomMG = 15;

        org.norvevik.g.maps.model.CameraPosition cameraPosition = new org.norvevik.g.maps.model.CameraPosition.Builder()
                .target(myCoordinates).zoom(ZoomMG).build();

        org.norvevik.g.maps.CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);

        mMap.moveCamera(cameraUpdate);

        // From API 23 the map's location layer is enabled only when the stored flag and both fine
        // and coarse permissions all agree. Below that, permissions are granted at install, so it
        // is enabled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (bPermissionGranted) {
                if (ContextCompat.checkSelfPermission(MapEstacionesActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MapEstacionesActivity.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    // Get LocationManager object from System Service LOCATION_SERVICE
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    // Only the GPS provider's last fix is read; if it has none, the camera stays
                    // where it was placed above.
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        actualizarUbicacion(location);
                    }
                }
            }
        } else {
            mMap.setMyLocationEnabled(true);
            // Get LocationManager object from System Service LOCATION_SERVICE
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                actualizarUbicacion(location);
            }
        }

        // After each camera move, zonal markers are hidden below zoom 15 and shown at 15 or above;
        // for example, zoom 14.5 hides them and zoom 15.0 shows them. Troncal markers are never
        // touched here.
        mMap.setOnCameraIdleListener(new ExtensionMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                float zoom = map.getCameraPosition().getZoom();
                if (zoom < 15) {
                    visibleMarker(markerSitp, false);
                } else {
                    visibleMarker(markerSitp, true);
                }
            }
        });

        // A download is needed unless a sync date exists, the cache holds stations, and that date
        // is less than 15 days old.
        boolean requiredSyncParadas = true;
        Date lastDateSyncConfig = EstacionesAppSingleton.getSavedLastSyncConfigInPreferences(getApplicationContext());
        if(lastDateSyncConfig != null && EstacionesAppSingleton.countResults() != 0){
            long now = new Date().getTime();
            // 15 days is 1,296,000,000 ms. A sync 10 days ago gives minDateToSync five days ahead
            // of now, so the cache is reused; at exactly 15 days, minDateToSync equals now and is
            // still accepted.
            long daysMSecLast15DayMaxm = TimeUnit.DAYS.toMillis(15);

            long minDateToSync = lastDateSyncConfig.getTime() + daysMSecLast15DayMaxm;
            if(minDateToSync >= now){
                requiredSyncParadas=false;
            }
        }

        if(requiredSyncParadas){
            cargaInicialEstaciones(getApplicationContext());
        }
        else{
            // Drawing from the cache mirrors the success path of cargaInicialEstaciones, including
            // the runOnUiThread post under isHms().
            if(org.norvevik.g.utils.GlobalEnvSetting.isHms()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        getEstacionesTroncal();
                        getEstacionesZonal();
                    }
                });
            }else {
                getEstacionesTroncal();
                getEstacionesZonal();
            }
        }
    }

    /**
     * Replaces the plain info window with a dialog. Its title is the marker's title and snippet
     * inflated from infowindow_plan_journey2, and its list holds the same choices as
     * onInfoWindowClick.
     */
    @Override
    public boolean onMarkerClick(final org.norvevik.g.maps.model.Marker marker) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View infoWindow;
            TextView titleUi;
            TextView snippetUi;

            infoWindow = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
            titleUi = infoWindow.findViewById(R.id.labelMarker1);
            snippetUi = infoWindow.findViewById(R.id.labelMarker2);
            titleUi.setText(marker.getTitle());
            snippetUi.setText(marker.getSnippet());

            builder.setCustomTitle(infoWindow);

            final CharSequence[] items;
            // "Reportar novedad" is offered only when reporting is available and the tag starts
            // with "2-", that is, for zonal stops. A marker with no tag throws here and the catch
            // ends the method.
            if (Utils.isReporteadorAvailable()) {
                if(marker.getTag().toString().startsWith("2-")){
                    items = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                }else{
                    items = new CharSequence[]{"Consultar rutas"};
                }
            } else {
                items = new CharSequence[]{"Consultar rutas"};
            }

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The same lookup as in onInfoWindowClick: a marker absent from markerIds
                    // makes parseInt throw inside the click callback.
                    Integer id = Integer.parseInt(markerIds.get(marker.hashCode()));
                    EstacionesAppModel estacion = null;
                    for (EstacionesAppModel i : EstacionesAppSingleton.getResults(getApplicationContext())) {
                        if (i.getId() == id.intValue()) {
                            estacion = i;
                        }
                    }

                    if(estacion == null){
                        return;
                    }
                    if (which == 0) {
                        String tipoEstacion = "2";
                        if(estacion.getCodigo().startsWith("TM")){
                            tipoEstacion = "1";
                        }
                        getRutas(id.toString(), estacion.getNombre(), tipoEstacion, estacion);
                    }
                    if (which == 1) {
                        Intent reportView = new Intent(MapEstacionesActivity.this, ReporteadorActivity.class);
                        reportView.putExtra("tipoReporte", "Estacion");
                        reportView.putExtra("item", estacion.getCodigo());
                        reportView.putExtra("label", estacion.getNombre());
                        startActivity(reportView);
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception bug){
            // Both the error path and the normal path return true, reporting the click as handled
            // to the map.
            return true;
        }
        return true;
    }

    /**
     * Shows a searching toast every time and adds the settings prompt only when location mode is
     * off.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        Utils.makeToast(this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);
        if (!isGPSEnabled()) {
            showInfoAlert();
        }

        // Returning false means the click is not reported as consumed.
        return false;
    }

    /**
     * Handles only results carrying Utils.MY_PERMISSIONS_REQUEST_LOCATION. When the first result
     * is granted, fine and coarse permissions are checked again before the location layer is
     * enabled and the GPS last fix is applied; this needs mMap to be set already.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != Utils.MY_PERMISSIONS_REQUEST_LOCATION) {
            return;
        }

        // An empty result array, which comes back when the request is cancelled, is treated as a
        // denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(MapEstacionesActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(MapEstacionesActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);

                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    actualizarUbicacion(location);
                }
            }

        } else {
            Utils.makeToast(this, "permission denied", Toast.LENGTH_LONG);
        }
    }

    /**
     * Runs once the fragments have resumed; mPermissionDenied is cleared right after use, so
     * showMissingPermissionError runs at most once per time the flag is set.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mPermissionDenied) {
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Applies one visibility value to every marker in the list; an empty list does nothing.
     */
    public void visibleMarker(ArrayList<org.norvevik.g.maps.model.Marker> markers, Boolean visible) {
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setVisible(visible);
        }
    }

    private void showMissingPermissionError() {

    }

}
