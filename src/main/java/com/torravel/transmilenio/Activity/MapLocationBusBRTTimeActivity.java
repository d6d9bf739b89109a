/*
 * Shows one route's stops on a map with live positions of its buses, and refreshes the buses on a
 * timer while the screen is in the foreground. Intent extras (route, route id, stop code and
 * names) drive every request. Once the map is ready, getParaderos draws the stops and centres on
 * the chosen one, and getServiciosBrt fetches buses, redraws their markers and calls updateZoom to
 * frame the chosen stop with one bus. Each bus answer or failure schedules the next poll through
 * esperarYCerrar, and onPause, back or up navigation cancels it. When the bus service returns
 * nothing, getProgramacion shows the scheduled time instead, and tapping a marker opens a dialog
 * that looks up a stop's routes or opens a report screen.
 */
package com.torravel.transmilenio.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.model.BitmapDescriptor;
import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.LatLngBounds;
import org.norvevik.g.maps.model.Marker;
import org.norvevik.g.maps.model.MarkerOptions;
import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * The class is its own marker-click and my-location listener; onMapReady registers this instance
 * for both, and it also receives the location permission result.
 */
public class MapLocationBusBRTTimeActivity extends AppCompatActivity implements ExtensionMap.OnInfoWindowClickListener,
        ExtensionMap.OnMyLocationButtonClickListener,ExtensionMap.OnMarkerClickListener, OnMapReadyCallback,ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Assigned in onMapReady; the marker and camera calls all go through it, so they only work
     * once the map has been delivered.
     */
    private ExtensionMap mMap;
    /**
     * positionParadero is the chosen stop's marker position, set by getParaderos. positionBus is
     * the bus to frame, and it is never set back to null. Each bus answer sets it to the bus with
     * the lowest positive arrival time, or updateZoom sets it to the bus nearest the stop when no
     * such bus exists.
     */
    private LatLng positionBus,positionParadero;
    /**
     * Passed with the permission request and checked in onRequestPermissionsResult, which ignores
     * results carrying any other code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Only ever set to true, inside updateZoom, and never reset in this class.
     */
    public boolean cameraFitted = false;

    /**
     * Shows the scheduled arrival from getProgramacion; it is made visible only there and hidden
     * again as soon as a bus answer contains buses.
     */
    private TextView mapProgramacion;
    /**
     * Copied from the launching Intent, each keeping the empty string when its extra is absent.
     * codigo is the chosen stop's code: it is matched against the route's stops and sent to both
     * bus services. tipoRuta is read in onMapReady and selects the feeder or trunk bus icons.
     */
    private String ruta="",idRuta ="", tipoRuta = "",codigo="",nombre="",nombreRuta="";
    /**
     * Zoom used for the first camera placement in onMapReady; getParaderos later zooms to 15 on
     * the chosen stop.
     */
    private int ZoomMG = 14;
    /**
     * Set when the location permission answer is a refusal.
     */
    private boolean mPermissionDenied = false;
    /**
     * Keyed by marker hashCode and shared by both marker kinds. It holds the stop id for Estacion
     * markers and the vehicle id for Bus markers. busLabels holds only the bus labels.
     */
    private HashMap<Integer,String> markerIds = new HashMap<>();
    /**
     * Bus number per bus marker, keyed by marker hashCode like markerIds, and sent as the label of
     * a bus report.
     */
    private HashMap<Integer,String> busLabels = new HashMap<>();
    /**
     * Captured at construction so the Retrofit callbacks can show messages through this activity.
     */
    private Context context = this;

    /**
     * Bus markers currently on the map; updateZoom checks whether it is empty to choose between
     * centring on the stop and framing a bus.
     */
    private ArrayList<Marker> busMarkers = new ArrayList<>();
    /**
     * Delay between bus polls in milliseconds: with 20000 a new request starts about 20 seconds
     * after the previous answer or failure.
     */
    public static int MILISEGUNDOS_ESPERA = 20000;
    /**
     * Built with no looper argument while the activity is constructed, so it posts to the main
     * thread, where the poll and its map calls then run.
     */
    private Handler handler = new Handler();
    /** True between onResume and onPause: an answer reschedules the poll only then. */
    private boolean resumed;
    /**
     * Stays empty until an answer yields a positive arrival time; from then on it holds the toast
     * text and keeps any further arrival toast from showing.
     */
    private String titleAlert= "";

    /**
     * Posted by esperarYCerrar; each run sends one bus request, and that request's answer posts
     * the next run.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getServiciosBrt();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the queued poll stops a request from firing after the screen has closed.
        handler.removeCallbacks(runnable);
        finish();
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout and map fragment depend on the platform: the Huawei fragment when
        // GlobalEnvSetting reports HMS, otherwise the Google map fragment. Either way the map
        // arrives later through the callback handed to getMapAsync.
        if (GlobalEnvSetting.isHms()) {
            setContentView(R.layout.activity_map_huawei);
            // get map fragment and request notification when the map is ready to be used.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map_huawei);
            mapFragment.getMapAsync(getHInstanceOnMapReadyCallback());
        }else {
            setContentView(R.layout.activity_map);
            // get map fragment and request notification when the map is ready to be used.
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(getGInstanceOnMapReadyCallback());
        }

        mapProgramacion = (TextView) findViewById(R.id.mapProgramacion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // Each extra is copied only when present, so a missing one keeps its empty-string default.
        if(getIntent().hasExtra("Ruta")) {
            ruta = getIntent().getExtras().getString("Ruta");
        }
        if(getIntent().hasExtra("IdRuta")) {
            idRuta = getIntent().getExtras().getString("IdRuta");
        }
        if(getIntent().hasExtra("Codigo")) {
            codigo = getIntent().getExtras().getString("Codigo");
        }
        if(getIntent().hasExtra("Nombre")) {
            nombre = getIntent().getExtras().getString("Nombre");
        }

        if(getIntent().hasExtra("RutaNombre")) {
            nombreRuta = getIntent().getExtras().getString("RutaNombre");
        }
        // nombre starts as an empty string, so the "Ruta:" title appears only when the Nombre
        // extra exists with a null value; with no extra at all the title is " - " followed by the
        // route.
        if(nombre==null){
            Objects.requireNonNull(getSupportActionBar()).setTitle("Ruta: "+ruta);
        }else {
            Objects.requireNonNull(getSupportActionBar()).setTitle(nombre + " - " + ruta);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    @SuppressLint("MissingPermission")
    private void enableMyLocation() {
        // Without fine-location permission it asks for it and stops here. The answer arrives in
        // onRequestPermissionsResult, which calls back in once the permission is granted. With
        // permission it turns on the my-location layer, but only if the map already exists.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Fetches the routes that serve one station and opens RoutesActivity with them through
     * onResult.
     */
    private void getRutas(String idEstacion, final String nombre, final String tipoEstacion,final EstacionesAppModel estacion) {
        Call<RutasListModel> call;
        // Station codes starting with TM go to the trunk endpoint and all others to the zonal one;
        // the dialogs use the same prefix to send tipoEstacion "1" or "2".
        if(estacion.getCodigo().startsWith("TM")){
            call = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class)
                    .getRutasDeUnaEstacion("Rutas","api","searchRutasByEstacionTroncales",idEstacion);
        }else {
            call = ApiClient.getClient(Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class)
                    .getRutasDeUnaEstacionZonal("Rutas","api","findRutasByParada",idEstacion);
        }

        call.enqueue(new Callback<RutasListModel>() {
            @Override
            public void onResponse(Call<RutasListModel> call, Response<RutasListModel> response) {
                try {
                    // A successful reply with a body goes to onResult. An empty body or an error
                    // status shows the no-result message, and any exception while handling the
                    // reply is swallowed.
                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            ArrayList<RouteItem> responseRoutes = response.body().getListRutas();
                            onResult(responseRoutes, nombre,idEstacion,tipoEstacion,estacion);
                        }else{
                            Utils.showNoResultMessage(context);
                        }
                    } else {
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(context);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<RutasListModel> call, Throwable t) {
                // A network failure closes the progress dialog and shows the generic error
                // message; nothing is retried.
                Utils.dismissDialog();
                Utils.showErrorMessage(context);
            }
        });
    }
    /**
     * Draws every stop of the route and records the chosen one. Two icons are built once per call:
     * iconNow for the stop whose code equals codigo, and icon for the rest.
     */
    private void getParaderos(final String idRuta, String nombre, String ruta){
        final BitmapDescriptor icon = com.torravel.transmilenio.Utils.Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_troncal);
        final BitmapDescriptor iconNow = com.torravel.transmilenio.Utils.Utils.BitmapDescriptorFromVector(this, R.drawable.ic_new_burbuja_estacion_troncal_escogida);

        Call<RouteDetailsModel> call = ApiClient.getClient(com.torravel.transmilenio.Utils.Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getRouteDetails("Rutas","api","infoRuta",idRuta,nombre,ruta);
        call.enqueue(new Callback<RouteDetailsModel>() {
            @Override
            public void onResponse(Call<RouteDetailsModel> call, Response<RouteDetailsModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if(response.body()!=null){
                            RouteDetailsModel routeDetails = response.body();

                            // An empty stop list returns before updateZoom, so this answer does
                            // not move the camera.
                            ArrayList<RecorridoItem> list = routeDetails.getRecorrido().getData();
                            if (list.size()==0)
                                return;


                            for(int i=0; i<list.size();i++){
                                // Each stop has its own try, so a bad row skips only that stop.
                                try{
                                    if (list.get(i).getCoordenada().isEmpty()){
                                        continue;
                                    }
                                    // The coordinate text is split as latitude then longitude:
                                    // "4.6,-74.1" gives 4.6 and -74.1. Text without a comma has no
                                    // second element and throws, so that stop is skipped.
                                    String[] item = list.get(i).getCoordenada().split(",");
                                    if (item.length <= 0)
                                        continue;
                                    // The matching stop gets the highlighted icon and becomes
                                    // positionParadero, and the camera jumps to it at zoom 15 at
                                    // once, before updateZoom runs.
                                    if (list.get(i).getCodigo().equals(codigo)){
                                        Marker poste = mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(item[0]), Double.parseDouble(item[1])))
                                                .title(list.get(i).getNombre())
                                                .snippet(list.get(i).getDireccion() + " (" + list.get(i).getCodigo() + ")")
                                                .icon(iconNow));
                                        positionParadero =poste.getPosition();
                                        poste.setTag("Estacion");
                                        // The stop id is stored as text under the marker's
                                        // hashCode; the dialog handlers parse it back with
                                        // Integer.parseInt.
                                        markerIds.put(poste.hashCode(),String.valueOf(list.get(i).getId()));
                                        CameraPosition camera = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(item[0]), Double.parseDouble(item[1]))).zoom(15).bearing(0).tilt(0).build();
                                        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
                                    }else{
                                        Marker poste = mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(item[0]), Double.parseDouble(item[1])))
                                                .title(list.get(i).getNombre())
                                                .snippet(list.get(i).getDireccion() + " (" + list.get(i).getCodigo() + ")")
                                                .icon(icon));
                                        poste.setTag("Estacion");
                                        markerIds.put(poste.hashCode(),String.valueOf(list.get(i).getId()));
                                    }

                                }catch (Exception e){

                                }
                            }
                            // Runs after all stops are added, so updateZoom sees positionParadero
                            // whenever the chosen stop is on the route.
                            updateZoom();
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<RouteDetailsModel> call, Throwable t) {
                // A failed stop request only shows the error message, and the map keeps whatever
                // camera it had.
                Utils.showErrorMessage(context);
            }
        });
    }

    @Override
    public void onMapReady(final ExtensionMap map) {
        mMap = map;
        enableMyLocation();
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Fallback centre, used when Utils holds no cached device location.
        LatLng center = new LatLng(4.713689, -74.072597);
        if(Utils.cachedLocation!=null){
            center = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }
        // TipoRuta must be read before getServiciosBrt, which copies tipoRuta when the request
        // starts to choose the bus icons.
        if(getIntent().hasExtra("TipoRuta")) {
            tipoRuta = getIntent().getExtras().getString("TipoRuta");
        }

        try {
            getParaderos(idRuta,nombreRuta,ruta);
        }catch (Exception e){
        }
        // The first poll starts here instead of waiting for the timer posted in onResume; when it
        // answers, esperarYCerrar replaces that pending run, so a single chain of polls remains.
        getServiciosBrt();

        CameraPosition camera = new CameraPosition.Builder().target(center).zoom(ZoomMG).bearing(0).tilt(0).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
    }


    @Override
    public boolean onMarkerClick(final Marker marker) {

        if (marker == null) {
            return false;
        }
        try {
            if (marker.getTag() == null) {
                return false;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            marker.hideInfoWindow();

            View convertView;

            builder.setTitle("Selecciona la opción");
            CharSequence[] options = null;

            // A stop marker shows its name above the address-and-code snippet and offers route
            // lookup.
            if (marker.getTag().toString().equals("Estacion")) {
                convertView = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
                TextView labelMarker1= (TextView)convertView.findViewById(R.id.labelMarker1);
                TextView labelMarker2= (TextView)convertView.findViewById(R.id.labelMarker2);
                labelMarker1.setText(marker.getTitle());
                labelMarker2.setText(marker.getSnippet());
                builder.setCustomTitle(convertView);
                    options = new CharSequence[]{"Consultar rutas"};
            }
            // For a bus the two labels are swapped: the "# Bus:" snippet goes on top and the
            // arrival label from the title below it. Reporting is offered only while
            // Utils.isReporteadorAvailable() returns true.
            if (marker.getTag().toString().equals("Bus")) {
                convertView = LayoutInflater.from(this).inflate(R.layout.infowindow_plan_journey2, null);
                TextView labelMarker1= (TextView)convertView.findViewById(R.id.labelMarker1);
                TextView labelMarker2= (TextView)convertView.findViewById(R.id.labelMarker2);
                labelMarker2.setText(marker.getTitle());
                labelMarker1.setText(marker.getSnippet());
                builder.setCustomTitle(convertView);
                if (Utils.isReporteadorAvailable()) {
                    options = new CharSequence[]{"Reportar novedad"};
                }
            }

            // With no option there is no dialog, and returning false leaves the click unhandled
            // here.
            if (options == null) {
                return false;
            }

            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (marker == null) {
                        return ;
                    }
                    if (marker.getTag() == null) {
                        return ;
                    }

                    if (marker.getTag().toString().equals("Estacion")){
                        // The stop id was stored in markerIds as text and is parsed back here. It is
                        // then matched against the cached station list. The last match wins, and
                        // no match ends the click.
                        Integer id_estacion = Integer.parseInt(markerIds.get(marker.hashCode()));
                        EstacionesAppModel estacion = null;
                        ArrayList<EstacionesAppModel> estaciones = EstacionesAppSingleton.getResults(getApplicationContext());
                        for (EstacionesAppModel est: estaciones){
                            if (est.getId()==(id_estacion))
                                estacion = est;
                        }
                        if(estacion == null)
                            return;

                        // Index 0 is route lookup; the station type text is "1" for TM codes and
                        // "2" otherwise, and it is passed on to RoutesActivity.
                        if (i == 0) {
                            String tipoEstacion = "2";
                            if (estacion.getCodigo().startsWith("TM")) {
                                tipoEstacion = "1";
                            }
                            getRutas(id_estacion.toString(), estacion.getNombre(),tipoEstacion,estacion);
                        }
                        // Index 1 opens a stop report carrying the station code and name.
                        if(i==1){
                            Intent intent = new Intent(MapLocationBusBRTTimeActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte","Estacion");
                            intent.putExtra("item",estacion.getCodigo());
                            intent.putExtra("label",estacion.getNombre());
                            startActivity(intent);
                        }
                    }

                    // A bus report carries the vehicle id from markerIds, the bus number from
                    // busLabels, the marker position as text, and this screen's route and stop
                    // code.
                    if (marker.getTag().toString().equals("Bus")) {
                        Intent intent = new Intent(MapLocationBusBRTTimeActivity.this, ReporteadorActivity.class);
                        intent.putExtra("tipoReporte","Bus-Troncal");
                        intent.putExtra("item",markerIds.get(marker.hashCode()));
                        intent.putExtra("label",busLabels.get(marker.hashCode()));
                        intent.putExtra("bus_latitud",marker.getPosition().getLatitude()+"");
                        intent.putExtra("bus_longitud",marker.getPosition().getLongitude()+"");
                        intent.putExtra("ruta",ruta);
                        intent.putExtra("paradero",codigo);
                        startActivity(intent);
                    }
                }
            });
            builder.create().show();
        } catch (Exception ex) {
        }

        return true;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {

        if (marker == null) {
            return;
        }
        try {
            if (marker.getTag() == null) {
                return;
            }
            marker.hideInfoWindow();

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Selecciona la opción");
            CharSequence[] options = null;

            if (marker.getTag().toString().equals("Estacion")) {
                if (Utils.isReporteadorAvailable()) {
                    options = new CharSequence[]{"Consultar rutas", "Reportar novedad"};
                } else {
                    options = new CharSequence[]{"Consultar rutas"};
                }
            }
            if (marker.getTag().toString().equals("Bus")) {
                if (Utils.isReporteadorAvailable()) {
                    options = new CharSequence[]{"Reportar novedad"};
                }
            }

            if (options == null) {
                return;
            }

            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (marker == null) {
                        return;
                    }
                    if (marker.getTag() == null) {
                        return;
                    }

                    if (marker.getTag().toString().equals("Estacion")){
                        Integer id_estacion = Integer.parseInt(markerIds.get(marker.hashCode()));
                        EstacionesAppModel estacion = null;
                        ArrayList<EstacionesAppModel> estaciones = EstacionesAppSingleton.getResults(getApplicationContext());
                        for (EstacionesAppModel est: estaciones){
                            if (est.getId()==(id_estacion))
                                estacion = est;
                        }
                        if(estacion == null)
                            return;

                        if (i == 0) {
                            String tipoEstacion = "2";
                            if (estacion.getCodigo().startsWith("TM")) {
                                tipoEstacion = "1";
                            }
                            getRutas(id_estacion.toString(), estacion.getNombre(),tipoEstacion,estacion);
                        }
                        // The second option exists only when reporting was available while the
                        // list was built.
                        if(i==1){
                            Intent intent = new Intent(MapLocationBusBRTTimeActivity.this, ReporteadorActivity.class);
                            intent.putExtra("tipoReporte","Estacion");
                            intent.putExtra("item",estacion.getCodigo());
                            intent.putExtra("label",estacion.getNombre());
                            startActivity(intent);
                        }
                    }

                    if (marker.getTag().toString().equals("Bus")) {
                        Intent intent = new Intent(MapLocationBusBRTTimeActivity.this, ReporteadorActivity.class);
                        intent.putExtra("tipoReporte","Bus-Troncal");
                        intent.putExtra("item",markerIds.get(marker.hashCode()));
                        intent.putExtra("label",busLabels.get(marker.hashCode()));
                        intent.putExtra("bus_latitud",marker.getPosition().getLatitude()+"");
                        intent.putExtra("bus_longitud",marker.getPosition().getLongitude()+"");
                        intent.putExtra("ruta",ruta);
                        intent.putExtra("paradero",codigo);
                        startActivity(intent);
                    }
                }
            });
            builder.create().show();
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the system location mode: any mode other than off counts as enabled, and a missing
     * setting counts as disabled.
     */
    private boolean isGPSEnabled() {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * OK opens the system location settings; Cancel just closes the dialog.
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

    @Override
    public boolean onMyLocationButtonClick() {
        Utils.makeToast(this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);
        if (!isGPSEnabled()) {
            showInfoAlert();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the answer to this screen's own location request is handled. A grant calls
        // enableMyLocation again, which now turns the layer on.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
            enableMyLocation();
        } else {
            mPermissionDenied = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed must be set before scheduling, because esperarYCerrar posts nothing unless it is
        // true; the first timed poll fires MILISEGUNDOS_ESPERA later.
        resumed = true;
        esperarYCerrar(MILISEGUNDOS_ESPERA);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void esperarYCerrar(int milisegundos) {
        // Reprograma la consulta de servicios tras la espera indicada.
        if (!isDestroyed() && resumed) {
            // Removing first keeps at most one pending poll. onResume and every response all call
            // this, and the polls never pile up into parallel loops. Once the activity is
            // paused or destroyed nothing new is posted, even if a response arrives later.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, milisegundos);
        }
    }

    /**
     * Closes the progress dialog and opens RoutesActivity with the fetched routes and the
     * station's name, id, type and code.
     */
    private void onResult(ArrayList<RouteItem> routes, final String nombre, final String idEstacion, String tipoEstacion,EstacionesAppModel estacionModel) {
        Utils.dismissDialog();
        final Intent intent = new Intent(this, RoutesActivity.class);
        intent.putExtra("results", routes);
        intent.putExtra("nombre", nombre);
        intent.putExtra("idEstacion", idEstacion);
        intent.putExtra("tipoEstacion", tipoEstacion);
        intent.putExtra("codigo", estacionModel.getCodigo());
        startActivities(new Intent[]{intent});
    }

    private void updateZoom(){
        // With no bus markers it only centres on the chosen stop, if known, and returns.
        if (busMarkers.size()==0){
            if (positionParadero != null){
                mMap.moveCamera(CameraUpdateFactory.newLatLng(positionParadero));
            }
            return;
        }
        // When no bus in the answers had a positive arrival time, the bus closest to the stop by
        // Utils.CalculationByDistance is chosen instead.
        if (positionBus==null){
            double dist = Double.MAX_VALUE;
            for (Marker marker : busMarkers){
                double a = Utils.CalculationByDistance(marker.getPosition(),positionParadero);
                if (a<dist) {
                    dist = a;
                    positionBus = marker.getPosition();
                }
            }
        }
        LatLngBounds bounds;
        // cameraFitted turns true only once both the stop and a bus are known. After that, later polls
        // no longer move the camera from here.
        if (!cameraFitted){
            Utils.dismissDialog();
            // Without both points, it fits every bus plus positionBus; cameraFitted stays false, so
            // the framing is tried again on the next poll.
            if (positionParadero == null || positionBus == null){
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (Marker marker : busMarkers) {
                    boundsBuilder.include(marker.getPosition());
                }
                boundsBuilder.include(positionBus);
                bounds = boundsBuilder.build();
            }else {
                cameraFitted = true;
                // The box is centred on the stop, and its half-size is the stop-to-bus gap plus
                // 0.005 degrees, so the bus lies inside with a margin. A stop at latitude 4.600
                // and a bus at 4.620 give latDiff 0.025, so the box spans 4.575 to 4.625.
                double latDiff = Math.abs(positionParadero.getLatitude()-positionBus.getLatitude())+0.005;
                double lngDiff = Math.abs(positionParadero.getLongitude()-positionBus.getLongitude())+0.005;
                bounds = new LatLngBounds(new LatLng(positionParadero.getLatitude()-latDiff,positionParadero.getLongitude()-lngDiff),new LatLng(positionParadero.getLatitude()+latDiff,positionParadero.getLongitude()+lngDiff));
            }
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,50));
        }
    }
    /**
     * Sends one bus request for this stop and route and redraws the bus layer from the answer. All
     * handling sits in one try whose finally reschedules, so errors, including a null body, do not
     * stop the timer.
     */
    public void getServiciosBrt(){
        // The callback uses this copy of tipoRuta, taken when the request starts.
        final String rutaTipoBus = tipoRuta;
        JsonObject parameters = new JsonObject();
        parameters.addProperty("estacion", codigo);
        parameters.addProperty("ruta", ruta);
        parameters.addProperty("idRuta", idRuta);
        parameters.addProperty("Nombre", nombreRuta);
        // Distancia is sent as text, like every other parameter here.
        parameters.addProperty("Distancia", "100");

        // The client is built from the saved Bodega setting, passed through Utils.getSplit, and
        // from the saved GUID. The SplashActivity instance serves only to read that setting.
        Call<List<BusBrtTime>> call= ApiClientBodega.getClient(Utils.getSplit(new SplashActivity().getSavedConfigInPreferences(this,"Bodega")),Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getBusBrtTime(parameters);
        call.enqueue(new Callback<List<BusBrtTime>>() {
            @Override
            public void onResponse(Call<List<BusBrtTime>> call, Response<List<BusBrtTime>> response) {
                String etiqueta;
                try {

                    // A successful, non-empty list redraws the buses; an error status or an empty
                    // list falls back to the schedule through getProgramacion.
                    if (response.isSuccessful() && response.body().size()!=0) {
                        mapProgramacion.setVisibility(View.GONE);

                        String minutoProximoBus=null;

                        // busMarkers holds only the buses from the latest response. It is emptied
                        // before the new ones are added, and updateZoom relies on that.
                        for (int j = 0;j < busMarkers.size(); j++)
                            busMarkers.get(j).remove();
                        busMarkers.clear();

                        // Holds the lowest positive arrival time in this answer; starting at
                        // Integer.MAX_VALUE lets the first valid bus win.
                        int tiempoCercanoAlBus = Integer.MAX_VALUE;
                        for (int i=0; i<response.body().size();i++){
                            BusBrtTime bus = response.body().get(i);
                            // A bus missing either coordinate gets no marker.
                            if (bus.getLatitud()!=null && bus.getLongitud()!=null) {
                                Double latitud = bus.getLatitud();
                                Double longitud = bus.getLongitud();
                                LatLng latLng = new LatLng(latitud, longitud);

                                int icono = R.drawable.ic_new_bus_troncal_libre;
                                if (rutaTipoBus.equals("Alimentador")){
                                    icono = R.drawable.ic_new_bus_alimentador_libre;
                                }

                                // The marker title is the arrival label, plus an accessibility
                                // line when that field is present and not NINGUNA.
                                etiqueta = bus.getLabeltiempo();
                                if (bus.getAcessiblidad()!=null && !bus.getAcessiblidad().equals("NINGUNA")){
                                    etiqueta += "\nAccesibilidad: "+bus.getAcessiblidad();
                                }
                                try{
                                    // A time that is not an integer throws here, and since the
                                    // marker is added inside the same try, that bus gets no
                                    // marker. A time of zero or less still gets a marker but is
                                    // never picked as the next bus.
                                    int tiempo = Integer.parseInt(bus.getTime());
                                    if (tiempo>0 && tiempo<tiempoCercanoAlBus){
                                        tiempoCercanoAlBus = Integer.parseInt(bus.getTime());
                                        positionBus = latLng;
                                        minutoProximoBus = bus.getLabeltiempo();
                                    }
                                    // Icons by minutes: above 15 takes the _15 icon, above 10 the
                                    // _10, above 5 the _5, and 5 or less keeps the plain icon. For
                                    // example, 12 minutes gives the _10 icon.
                                    if (rutaTipoBus.equals("Alimentador")){
                                        if (tiempo> 15) {
                                            icono = R.drawable.ic_new_bus_alimentador_libre_15;
                                        } else {
                                            if (tiempo> 10) {
                                                icono = R.drawable.ic_new_bus_alimentador_libre_10;
                                            } else {
                                                if (tiempo> 5) {
                                                    icono = R.drawable.ic_new_bus_alimentador_libre_5;
                                                }
                                            }
                                        }
                                    }else {
                                        if (tiempo> 15) {
                                            icono = R.drawable.ic_new_bus_troncal_libre_15;
                                        } else {
                                            if (tiempo> 10) {
                                                icono = R.drawable.ic_new_bus_troncal_libre_10;
                                            } else {
                                                if (tiempo> 5) {
                                                    icono = R.drawable.ic_new_bus_troncal_libre_5;
                                                }
                                            }
                                        }
                                    }
                                    BitmapDescriptor centerBus = com.torravel.transmilenio.Utils.Utils.BitmapDescriptorFromVector(MapLocationBusBRTTimeActivity.this, icono);
                                    Marker busMarker = mMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .zIndex(1)
                                            .title(etiqueta)
                                            .snippet("# Bus: "+bus.getEtiqueta())
                                            .icon(centerBus));
                                    busMarker.setTag("Bus");
                                    // The vehicle id and bus number are stored under the marker's
                                    // hashCode for the report dialogs.
                                    markerIds.put(busMarker.hashCode(), String.valueOf(bus.getVehicleid()));
                                    busLabels.put(busMarker.hashCode(), String.valueOf(bus.getEtiqueta()));
                                    busMarkers.add(busMarker);
                                }catch (Exception e){

                                }


                            }
                        }

                        // Sin un tiempo válido no hay mensaje que mostrar; se intenta en la siguiente consulta.
                        if (titleAlert.equals("") && minutoProximoBus != null) {
                            // "Servicio llegando" becomes "El próximo servicio está llegando"; any
                            // other label is lower-cased and placed after "El próximo servicio
                            // está ".
                            titleAlert = minutoProximoBus;
                            if (titleAlert.equals("Servicio llegando")) {
                                titleAlert = "El próximo servicio está llegando";
                            } else {
                                titleAlert = "El próximo servicio está " + titleAlert.toLowerCase();
                            }
                            com.torravel.transmilenio.Utils.Utils.makeToast(MapLocationBusBRTTimeActivity.this, titleAlert + ". Debes tener en cuenta que la información acá publicada puede tener un retraso de tres minutos aproximadamente.", Toast.LENGTH_LONG);
                        }

                        // positionBus may have been replaced in the loop above, but once
                        // cameraFitted is true this call no longer moves the camera.
                        updateZoom();
                    }else {
                        getProgramacion();
                    }
                } catch (Exception ex) {
                }finally {
                    // Reached on every outcome, exceptions included, so the polling keeps going
                    // until the screen is paused.
                    esperarYCerrar(MILISEGUNDOS_ESPERA);
                }
            }

            @Override
            public void onFailure(Call<List<BusBrtTime>> call, Throwable t) {
                // A failed request closes the progress dialog and is tried again on the normal
                // timer.
                Utils.dismissDialog();
                esperarYCerrar(MILISEGUNDOS_ESPERA);
            }
        });
    }

    /**
     * Fallback for when no live buses come back: asks for the scheduled times for this stop and
     * route. Polling goes on, so this runs again on every poll that finds no buses, and its toast
     * can repeat.
     */
    private void getProgramacion(){
        JsonObject parameters = new JsonObject();
        parameters.addProperty("paradero", codigo);
        parameters.addProperty("ruta", ruta);
        parameters.addProperty("idRuta", idRuta);
        parameters.addProperty("nombre", nombreRuta);

        Call<List<Programacion>> call= ApiClientBodega.getClient(Utils.getSplit(new SplashActivity().getSavedConfigInPreferences(this,"Bodega")),Utils.getSavedGuidConfigInPreferences(this)).create(APIServiceInterface.class).getProgramacion(parameters);
        call.enqueue(new Callback<List<Programacion>>() {
            @Override
            public void onResponse(Call<List<Programacion>> call, Response<List<Programacion>> response) {
                try {

                    if (response.isSuccessful() && response.body().size()!=0) {
                        mapProgramacion.setVisibility(View.VISIBLE);
                        // Only the first schedule entry is shown.
                        mapProgramacion.setText("Por programación, el próximo bus a " + response.body().get(0).getTiempo_estimado());
                    }else {
                        Utils.dismissDialog();
                        Utils.makeToast(MapLocationBusBRTTimeActivity.this, "En el momento no tenemos registros de buses en esta ruta, intenta de nuevo más tarde.", Toast.LENGTH_LONG);
                    }
                } catch (Exception ex) {
                    Utils.dismissDialog();
                    Utils.makeToast(MapLocationBusBRTTimeActivity.this, "En el momento no tenemos registros de buses en esta ruta, intenta de nuevo más tarde.", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<List<Programacion>> call, Throwable t) {
                Utils.dismissDialog();
                Utils.makeToast(MapLocationBusBRTTimeActivity.this, "En el momento no tenemos registros de buses en esta ruta, intenta de nuevo más tarde.", Toast.LENGTH_LONG);
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow cancels the queued poll and closes the screen, and returning true marks the
        // navigation as handled.
        handler.removeCallbacks(runnable);
        finish();
        return true;
    }


    @Override
    protected void onPause(){
        super.onPause();
        // Both steps are needed. Clearing resumed keeps an answer still in flight from posting a
        // new poll, and removing callbacks drops the poll already queued.
        resumed = false;
        handler.removeCallbacks(runnable);
    }

    private void showMissingPermissionError() {
    }
}
