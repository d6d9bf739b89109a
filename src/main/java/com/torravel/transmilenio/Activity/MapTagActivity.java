/*
 * Shows a map of service points fetched from the server, either recharge points or personalization
 * points depending on the "mapa" intent extra, and also hosts the app's shared options menu.
 * onCreate uses GlobalEnvSetting.isHms() to choose the Huawei or the Google map fragment, and
 * hands it the matching map-ready adapter that this activity returns. Once the map is ready,
 * onMapReady configures it, starts the matching Retrofit request and, when location permission is
 * held, moves the camera to the last GPS fix. Each response becomes a set of markers that share
 * the smallMarker icon built in onCreate. Every request path (success, error response, exception
 * and failure) closes the progress dialog that was opened before the call. Permission results come
 * back through onRequestPermissionsResult, which routes them to enableMyLocation or, for request
 * code 9998, to lineaPurpuraCall.
 */
package com.torravel.transmilenio.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonObject;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.torravel.transmilenio.Adapters.MapMarkerAdapter;
import com.torravel.transmilenio.Client.APIServiceInterface;
import com.torravel.transmilenio.Client.ApiClientBodega;
import com.torravel.transmilenio.EmisoraService;
import com.torravel.transmilenio.Models.TuLlave;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;
import com.torravel.transmilenio.Utils.PermissionUtils;
import com.torravel.transmilenio.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.MarkerOptions;

/**
 * Acts as its own map-ready and my-location-button listener; the getG/getH methods at the end
 * return the per-backend adapters that the ExtensionMap interfaces derive from this object.
 */
public class MapTagActivity extends AppCompatActivity implements ExtensionMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Null until onMapReady runs. Both point requests start inside onMapReady, so the marker
     * builders that call addMarker only run after this is set.
     */
    private ExtensionMap mMap;
    /**
     * Set when the fine-location request is refused, then read and cleared in onResumeFragments so
     * the denial is handled once per refusal.
     */
    private boolean mPermissionDenied = false;
    /**
     * Assigned in onCreate and shared by both marker builders; it must exist before any response
     * arrives.
     */
    private Bitmap smallMarker ;
    /**
     * Filled by addMarker results so visibleMarker can toggle them later; it only grows, one entry
     * per recharge point drawn.
     */
    private ArrayList<org.norvevik.g.maps.model.Marker> recargaMarkers = new ArrayList<org.norvevik.g.maps.model.Marker>();

    /**
     * Same object as this, kept for lineaPurpuraCall's permission checks and preference reads.
     */
    private Context context;

    /**
     * Only assigned on API 23 and above; the pre-23 branch in onMapReady never reads it, so its
     * default false has no effect there.
     */
    boolean bPermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Both layouts must contain the expected fragment id, because the result of
        // findFragmentById is cast without a check and used directly.
        if(org.norvevik.g.utils.GlobalEnvSetting.isHms())
        {
            setContentView(R.layout.activity_map_huawei);

            SupportMapFragment  mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_huawei);

            // The fragment reports readiness through the Huawei-typed callback from
            // getHInstanceOnMapReadyCallback, the default that OnMapReadyCallback builds for this
            // activity.
            mapFragment.getMapAsync(getHInstanceOnMapReadyCallback());
        }
        else
        {

            setContentView(R.layout.activity_map);

            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
             // This is an android.app MapFragment, so it is looked up through getFragmentManager
             // rather than the support manager used in the Huawei branch.
             mapFragment.getMapAsync(getGInstanceOnMapReadyCallback());
        }


        // The runtime check only applies from API 23 on; the result is reused later in onMapReady
        // together with fresh checks of both location permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bPermissionGranted = Utils.checkLocationPermission(this);
        }

        // The drawable must be bitmap-backed for this cast. The scaled 80x100 bitmap is built
        // here, in onCreate, and is then used as the icon for every marker drawn in onPuntosRecarga and
        // onPuntosPersonalizacion.
        smallMarker = Bitmap.createScaledBitmap(
                ((BitmapDrawable) getResources().getDrawable(R.drawable.recarga)).getBitmap(),
                80, 100, false);

        // Requires a theme that supplies a support action bar, otherwise getSupportActionBar
        // returns null here. An elevation of 0 removes the bar's shadow over the map.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

    }

    /**
     * Shows or hides each marker in the given list; an empty list does nothing, and a null
     * isVisible fails when it is unboxed for setVisible.
     */
    public void visibleMarker(ArrayList<org.norvevik.g.maps.model.Marker> markers, Boolean isVisible) {

        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setVisible(isVisible);
        }
    }



    @Override
    public void onMapReady(ExtensionMap map) {

        mMap = map;
        // Runs before the map is configured; if fine location is missing it only starts the
        // permission request, and the answer re-enters enableMyLocation through
        // onRequestPermissionsResult.
        enableMyLocation();
        mMap.setInfoWindowAdapter(new MapMarkerAdapter(this));
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Zoom is clamped to 13..20; the zoom of 16 used by actualizarUbicacion lies inside that
        // range.
        mMap.setMaxZoomPreference(20);
        mMap.setMinZoomPreference(13);
        LatLng currentGeo = new LatLng(4.713689, -74.072597);
        if (Utils.cachedLocation != null) {
            currentGeo = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }

        // The launching intent must carry a "mapa" string; with no extras, or no such key, the
        // equals call below throws.
        String markerType = getIntent().getExtras().getString("mapa");

        // Only "puntosderecarga" selects recharge points; "puntosdepersonalizacion" and any other
        // value, such as "foo", show personalization points with the personalization title.
        if (markerType.equals("puntosderecarga")) {
            getSupportActionBar().setTitle(R.string.optionmenu_puntosderecarga);
            getPuntosRecarga();
        } else if (markerType.equals("puntosdepersonalizacion")) {
            getSupportActionBar().setTitle(R.string.optionmenu_puntosdepersonalizacion);
            getPuntosPersonalizacion();
        } else {
            getSupportActionBar().setTitle(R.string.optionmenu_puntosdepersonalizacion);
            getPuntosPersonalizacion();
        }

        // On API 23+ the location layer and camera move need bPermissionGranted plus both fine and
        // coarse grants; if any is missing the map keeps its default camera and enableMyLocation's
        // request handles the layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bPermissionGranted && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                mMap.setMyLocationEnabled(true);
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider's cached fix is read; with no fix yet this returns null
                // and the camera is not moved.
                Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (null != lastLocation) {
                    actualizarUbicacion(lastLocation);
                }

            }
        }
        else
        {

            // Below API 23 location permissions are granted at install time, so the layer is
            // enabled without a runtime check.
            mMap.setMyLocationEnabled(true);
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (null != lastLocation) {
                actualizarUbicacion(lastLocation);
            }

        }
    }

    private void actualizarUbicacion(Location location) {
        // Animates rather than jumps to the fix, at a fixed street-level zoom of 16 regardless of
        // the current zoom.
        org.norvevik.g.maps.CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16);
        mMap.animateCamera(cameraUpdate);
    }

    /**
     * Enables the My Location layer if the fine location permission has been granted.
     */
    private void enableMyLocation() {
        // The request answer arrives in onRequestPermissionsResult under
        // MY_PERMISSIONS_REQUEST_LOCATION. The mMap null check keeps this from touching a map that
        // is not ready yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing.
            PermissionUtils.requestPermission(this, Utils.MY_PERMISSIONS_REQUEST_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap!= null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Builds the client from the stored "Bodega" setting, passed through Utils.getSplit, and the
     * stored GUID. SplashActivity is created directly here only to reach its preference reader.
     * The call is asynchronous, and the result is handled in the callbacks below.
     */
    public void getPuntosRecarga() {
        // The dialog shown here is dismissed at the end of onPuntosRecarga, or on an error or failure.
        Utils.showDialog(MapTagActivity.this);
        SplashActivity splash = new SplashActivity();
        String bodega = splash.getSavedConfigInPreferences(MapTagActivity.this, "Bodega");
        ApiClientBodega.getClient(Utils.getSplit(bodega), Utils.getSavedGuidConfigInPreferences(MapTagActivity.this))
                .create(APIServiceInterface.class)
                .getPuntosRecarga().enqueue(new retrofit2.Callback<List<TuLlave>>() {
            @Override
            public void onResponse(retrofit2.Call<List<TuLlave>> call, Response<List<TuLlave>> response) {

                // An exception while handling the response leaves the map without markers; the
                // dialog closes and the no-results message shows.
                try {
                    // A non-2xx status shows the no-result message, while a transport failure
                    // reaches onFailure and shows the error message instead. A 2xx response with a
                    // null body makes onPuntosRecarga throw on list.size(), which lands in the
                    // catch block.
                    if (response.isSuccessful()) {
                        onPuntosRecarga(response.body());
                    } else {

                        Log.d("error", "onFailure: ");
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(MapTagActivity.this);
                    }
                }catch (Exception ex){
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(MapTagActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<TuLlave>> call, Throwable t) {
                Log.d("error", "onFailure: ");
                Utils.dismissDialog();
                Utils.showErrorMessage(MapTagActivity.this);
            }

        });
    }

    /**
     * Same flow as getPuntosRecarga against the personalization endpoint, with the same dialog,
     * the same messages and the same stored configuration.
     */
    private void getPuntosPersonalizacion() {
        Utils.showDialog(MapTagActivity.this);
        SplashActivity splash = new SplashActivity();
        String bodega = splash.getSavedConfigInPreferences(MapTagActivity.this, "Bodega");
        ApiClientBodega.getClient(Utils.getSplit(bodega), Utils.getSavedGuidConfigInPreferences(MapTagActivity.this))
                .create(APIServiceInterface.class)
                .getPuntosPersonalizacion().enqueue(new retrofit2.Callback<List<TuLlave>>() {
            @Override
            public void onResponse(retrofit2.Call<List<TuLlave>> call, Response<List<TuLlave>> response) {
                try{
                    if (response.isSuccessful()) {
                        onPuntosPersonalizacion(response.body());
                    } else {

                        Log.d("error", "onFailure: ");
                        Utils.dismissDialog();
                        Utils.showNoResultMessage(MapTagActivity.this);
                    }
                }catch (Exception e){
                    Utils.dismissDialog();
                    Utils.showNoResultMessage(MapTagActivity.this);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<TuLlave>> call, Throwable t) {
                Log.d("error", "onFailure: ");
                Utils.dismissDialog();
                Utils.showErrorMessage(MapTagActivity.this);
            }

        });
    }

    /**
     * Turns each entry into one marker. Each schedule part is added only when non-null and
     * non-empty, and "\n" is added only between parts. For example, hds "6-20", an empty wks and
     * exs "8-14" give the snippet "Horario entre semana: 6-20\nHorario Sabados: 8-14".
     */
    private void onPuntosRecarga(List<TuLlave> list) {
        for (int cont = 0; cont < list.size(); cont++) {
            // The per-entry try makes a bad entry, such as a null latitude, skip only that point;
            // the loop goes on and the dialog is still dismissed after the loop.
            try {
                LatLng punto = new LatLng(list.get(cont).getLatitud().doubleValue(), list.get(cont).getLongitud().doubleValue());
                String horario = "";
                if (list.get(cont).getHds() != null && list.get(cont).getHds().length() > 0) {
                    horario = "Horario entre semana: " + list.get(cont).getHds();
                }
                if (list.get(cont).getWks() != null && list.get(cont).getWks().length() > 0) {
                    if (horario.length() > 0) {
                        horario += "\n";
                    }
                    horario += "Horario Domingos y Festivos: " + list.get(cont).getWks();
                }
                if (list.get(cont).getExs() != null && list.get(cont).getExs().length() > 0) {
                    if (horario.length() > 0) {
                        horario += "\n";
                    }
                    horario += "Horario Sabados: " + list.get(cont).getExs();
                }

                // The cast applies to whatever getNombre returns; a non-String value throws
                // ClassCastException and that entry is skipped through the catch.
                org.norvevik.g.maps.model.Marker mark = mMap.addMarker(new MarkerOptions()
                        .position(punto)
                        .title((String) list.get(cont).getNombre())
                        .snippet(horario)
                        .icon(org.norvevik.g.maps.model.BitmapDescriptorFactory.fromBitmap(smallMarker)));
                // Stores the address as the marker's tag, separate from the title and the schedule
                // snippet.
                mark.setTag(list.get(cont).getDireccion());
                // Only recharge-point markers are kept in this list; onPuntosPersonalizacion draws its
                // markers without storing them, so visibleMarker on this list affects recharge
                // points only. Appending keeps the response order of the entries drawn.
                recargaMarkers.add(mark);
            }catch(Exception e){

            }
        }

        // Reached even for an empty list, so an empty response closes the dialog and leaves the
        // map without markers.
        Utils.dismissDialog();
    }

    /**
     * Same marker building as onPuntosRecarga, including the snippet rules and the per-entry skip,
     * except that the markers are not collected into recargaMarkers.
     */
    private void onPuntosPersonalizacion(List<TuLlave> list) {
        for (int cont = 0; cont < list.size(); cont++) {
            try {
                LatLng punto = new LatLng(list.get(cont).getLatitud().doubleValue(), list.get(cont).getLongitud().doubleValue());
                String horario = "";
                if (list.get(cont).getHds() != null && list.get(cont).getHds().length() > 0) {
                    horario = "Horario entre semana: " + list.get(cont).getHds();
                }
                if (list.get(cont).getWks() != null && list.get(cont).getWks().length() > 0) {
                    if (horario.length() > 0) {
                        horario += "\n";
                    }
                    horario += "Horario Domingos y Festivos: " + list.get(cont).getWks();
                }
                if (list.get(cont).getExs() != null && list.get(cont).getExs().length() > 0) {
                    if (horario.length() > 0) {
                        horario += "\n";
                    }
                    horario += "Horario Sabados: " + list.get(cont).getExs();
                }

                org.norvevik.g.maps.model.Marker mark = mMap.addMarker(new MarkerOptions()
                        .position(punto)
                        .title((String) list.get(cont).getNombre())
                        .snippet(horario)
                        .icon(org.norvevik.g.maps.model.BitmapDescriptorFactory.fromBitmap(smallMarker)));
                mark.setTag(list.get(cont).getDireccion());
            }catch(Exception e){

            }
        }

        Utils.dismissDialog();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // The toast appears on every tap; the settings prompt only appears when the location mode
        // is off.
        Utils.makeToast(MapTagActivity.this, R.string.buscar_ubicacion, Toast.LENGTH_LONG);
        if (!isGPSEnabled()) {
            showInfoAlert();
        }
        // Returning false does not consume the click, so the map still runs its own handling of
        // the my-location button.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant re-runs enableMyLocation, which now takes the branch that enables the layer; a
        // refusal is only recorded here and acted on in onResumeFragments.
        if (requestCode == Utils.MY_PERMISSIONS_REQUEST_LOCATION) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Enable the my location layer if the permission has been granted.
                enableMyLocation();
            } else {
                mPermissionDenied = true;
            }
        }

        // 9998 is the code used by lineaPurpuraCall. The call is retried only when both CALL_PHONE
        // and READ_PHONE_STATE come back granted; otherwise nothing happens.
        if (requestCode == 9998) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, android.Manifest.permission.CALL_PHONE) && PermissionUtils.isPermissionGranted(permissions, grantResults, android.Manifest.permission.READ_PHONE_STATE)) {
                lineaPurpuraCall();
            }
        }
    }


    private void showMissingPermissionError() {
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // onResumeFragments runs after the permission dialog closes, so the refusal is handled
        // once the fragments are live again; clearing the flag stops a repeat on the next resume.
        if (mPermissionDenied) {
            // Permission was not granted, display error dialog.
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly, so any other activity in the task decides what appears
        // next.
        finish();
    }


    /**
     * Reads the system LOCATION_MODE setting. Any mode other than off counts as enabled, so a
     * network-only mode also returns true; a missing setting returns false, which triggers the
     * prompt.
     */
    private boolean isGPSEnabled(){
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
    /**
     * "OK" opens the system location settings screen and "Cancel" only closes the dialog; the
     * texts are literal strings, not resources.
     */
    private void showInfoAlert(){
        new AlertDialog.Builder(MapTagActivity.this)
                .setTitle("GPS Signal")
                .setMessage("you dont have GPS signal enable. Would you like to enable the GPS signal now?")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        }).setNegativeButton("Cancel", null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Assumes the first item of R.menu.main has a submenu whose first entry is the purple-line
        // item; any other menu shape throws here.
        MenuItem linea = menu.getItem(0).getSubMenu().getItem(0);
        SpannableString s = new SpannableString(getString(R.string.optionmenu_lineapurpura));
        // The span covers the whole title, from 0 to s.length(), and paints it in one fixed color.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#8d5497")), 0, s.length(), 0);
        linea.setTitle(s);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Set before the id is checked, so it is written for every selection, including ids passed
        // on to super.
        MyProperties.getInstance().Fragment = "Home";
        if (id == R.id.biblioestaciones) {
            // The image entries all open ImgActivity with an asset path and the menu item's own
            // title; they differ only in the image path.
            Intent inten = new Intent(this, ImgActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("urlImg", "file:///android_asset/img/mapa-general-Bibloestaciones.jpg");
            inten.putExtra("title", item.getTitle().toString());
            startActivity(inten);
            return true;
        } else if (id == R.id.emisora) {

            // Both branches send the same PLAY action to EmisoraService. When the station is
            // already playing it is sent at once; otherwise the user must confirm first.
            if(EmisoraService.isPlaying())
            {
                Intent playIntent = new Intent(this, EmisoraService.class);
                playIntent.setAction("com.torravel.transmilenio.PLAY");
                startService(playIntent);
            }else{
                androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(this);
                builderSingle.setMessage(R.string.label_emisora)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.label_accept), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                Intent playIntent = new Intent(MapTagActivity.this, EmisoraService.class);
                                playIntent.setAction("com.torravel.transmilenio.PLAY");
                                startService(playIntent);
                            }
                        })
                        .setNegativeButton(getString(R.string.label_cancel), null);

                androidx.appcompat.app.AlertDialog alert = builderSingle.create();
                alert.show();
            }

            return true;
        } else if (id == R.id.lineapurpura) {
            // The call only starts from the positive button; cancelling leaves no side effects.
            androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(this);
            builderSingle.setMessage(R.string.label_linea_purpura)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.label_call), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            lineaPurpuraCall();
                        }
                    })
                    .setNegativeButton(getString(R.string.label_cancel), null);

            androidx.appcompat.app.AlertDialog alert = builderSingle.create();
            alert.show();
            return true;

        } else if (id == R.id.lecturaenmovimiento) {
            // Opens an external web page in whatever app handles ACTION_VIEW for the URI.
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(Uri.parse("https://www.bibliotecadigitaldebogota.gov.co/expositions/lecturas-en-movimiento/"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.cicloparqueaderos) {
            Intent inten = new Intent(this, ImgActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("urlImg", "file:///android_asset/img/mapa-general-cicloparqueaderos.jpg");
            inten.putExtra("title", item.getTitle().toString());
            startActivity(inten);
            return true;
        } else if (id == R.id.cajeros) {

            Intent inten = new Intent(this, ImgActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("urlImg", "file:///android_asset/img/mapa-general-cajeros-automaticos.jpg");
            inten.putExtra("title", item.getTitle().toString());
            startActivity(inten);
            return true;

        } else if (id == R.id.banospublicos) {

            Intent inten = new Intent(this, ImgActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("urlImg", "file:///android_asset/img/mapa-general-servicio-de-banos-publicos.jpg");
            inten.putExtra("title", item.getTitle().toString());
            startActivity(inten);
            return true;

        } else if (id == R.id.puestossalud) {
            Intent inten = new Intent(this, ImgActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("urlImg", "file:///android_asset/img/mapa-general-servicio-puestos-de-salud.jpg");
            inten.putExtra("title", item.getTitle().toString());
            startActivity(inten);
            return true;

        } else if (id == R.id.puntosderecarga) {

            // FLAG_ACTIVITY_CLEAR_TOP without SINGLE_TOP finishes an existing instance of this
            // activity in the task and creates a new one, so the new "mapa" value reaches a fresh
            // onMapReady.
            Intent maps = new Intent(this, MapTagActivity.class);
            maps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            maps.putExtra("mapa", "puntosderecarga");
            startActivity(maps);
            return true;

        } else if (id == R.id.puntosdepersonalizacion) {

            Intent maps = new Intent(this, MapTagActivity.class);
            maps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            maps.putExtra("mapa", "puntosdepersonalizacion");
            startActivity(maps);

            return true;

        } else if (id == R.id.accesibilidad) {

            // Unlike the map entries, this launch carries no extras.
            Intent maps = new Intent(this, AccesibilidadActivity.class);
            maps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(maps);

            return true;
        } else if (id == R.id.aeropuerto) {
            Intent inten = new Intent(this, ImgActivity.class);
            inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inten.putExtra("urlImg", "file:///android_asset/img/mapa-general-aeropuerto.jpg");
            inten.putExtra("title", item.getTitle().toString());
            startActivity(inten);
            return true;
        }

        // Ids not matched above fall through to the default handling of the activity.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Requires both CALL_PHONE and READ_PHONE_STATE. Without them it requests both under code
     * 9998, and onRequestPermissionsResult calls this method again once both are granted.
     */
    private void lineaPurpuraCall() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            // The report always carries "tipo"; latitud and longitud are added only when
            // Utils.cachedLocation exists, otherwise they are omitted.
            JsonObject objEmergencia = new JsonObject();
            objEmergencia.addProperty("tipo", "linea purpura");

            if (Utils.cachedLocation != null) {
                objEmergencia.addProperty("latitud", Utils.cachedLocation.getLatitude());
                objEmergencia.addProperty("longitud", Utils.cachedLocation.getLongitude());
            }

            SplashActivity config = new SplashActivity();
            String bodega = config.getSavedConfigInPreferences(context, "Bodega");
            // The report is sent without waiting for it to finish, and both of its callbacks
            // ignore the result, so the phone call below starts whatever the server answers.
            ApiClientBodega.getClient(Utils.getSplit(bodega), Utils.getSavedGuidConfigInPreferences(context))
                    .create(APIServiceInterface.class)
                    .reporteEmergencia(objEmergencia).enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                    // se hace nada
                }

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                    // se hace nada
                }
            });

            // ACTION_CALL places the call without a dialer confirmation step, which is why
            // CALL_PHONE must be granted first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:018000112137"));
            startActivity(intent);

        } else {
            ActivityCompat.requestPermissions(MapTagActivity.this,
                    new String[]{
                            android.Manifest.permission.CALL_PHONE,
                            android.Manifest.permission.READ_PHONE_STATE
                    },
                    9998);
        }
    }

    /**
     * Each adapter getter returns the interface's own default for this activity unchanged;
     * onCreate passes the Google or Huawei map-ready one to the map fragment.
     */
    @Override
    public Object getZInstanceOnMapReadyCallback() {
        return OnMapReadyCallback.super.getZInstanceOnMapReadyCallback();
    }

    @Override
    public com.google.android.gms.maps.OnMapReadyCallback getGInstanceOnMapReadyCallback() {
        return OnMapReadyCallback.super.getGInstanceOnMapReadyCallback();
    }

    @Override
    public com.huawei.hms.maps.OnMapReadyCallback getHInstanceOnMapReadyCallback() {
        return OnMapReadyCallback.super.getHInstanceOnMapReadyCallback();
    }

    /**
     * The three listener getters follow the same pattern for the my-location-button callback, one
     * per backend type.
     */
    public Object getZInstanceOnMyLocationButtonClickListener() {
        return ExtensionMap.OnMyLocationButtonClickListener.super.getZInstanceOnMyLocationButtonClickListener();
    }

    @Override
    public com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener getGInstanceOnMyLocationButtonClickListener() {
        return ExtensionMap.OnMyLocationButtonClickListener.super.getGInstanceOnMyLocationButtonClickListener();
    }

    @Override
    public HuaweiMap.OnMyLocationButtonClickListener getHInstanceOnMyLocationButtonClickListener() {
        return ExtensionMap.OnMyLocationButtonClickListener.super.getHInstanceOnMyLocationButtonClickListener();
    }
}
