/*
 * Hosts a MapView from the org.norvevik.g.maps library inside a fragment and forwards the
 * fragment's resume, pause and view-destroy events to it. When the map finishes loading,
 * onMapReady sets the my-location layer, zoom limits and camera only if a location permission is
 * already granted; the class requests no permission itself. Both the floating action button and
 * the map's my-location button check the system location mode. When it is off, they offer a dialog
 * that opens the location settings screen.
 */
package com.torravel.transmilenio.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

import org.norvevik.g.maps.OnMapReadyCallback;
import org.norvevik.g.maps.CameraUpdateFactory;
import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.MapView;

public class MapaGoogleFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, ExtensionMap.OnMyLocationButtonClickListener, ExtensionMap.OnMyLocationClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private Context context;
    private View rootView;
    private MapView mapView;
    private ExtensionMap mMap;
    private FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_mapa_google, container,
                false);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        return rootView;
    }

    private void onResult() {

    }

    public void getTags() {

    }

    /**
     * Calls mapView.onCreate and onResume directly, with no saved state, so the map runs as soon
     * as the view exists. getMapAsync then leads to onMapReady, and the fragment's onResume later
     * calls mapView.onResume again.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        mapView = (MapView) rootView.findViewById(R.id.map);
        if (mapView != null) {
            // Initialise the MapView
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }
        getTags();
    }

    @Override
    public void onMapReady(ExtensionMap map) {
        LatLng latLng = new LatLng(4.713689, -74.072597);
        mMap = map;
        // Either fine or coarse permission is enough. With neither, the method returns before
        // adding the listener or moving the camera, so the map keeps its initial view.
        if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            // Zoom is limited to the range 10 to 20, and the camera zoom of 14 set below lies
            // inside it.
            mMap.setMaxZoomPreference(20);
            mMap.setMinZoomPreference(10);
        } else {
            return;
        }

        // Utils.cachedLocation is a shared static, and when it is set its coordinates replace the
        // fallback point.
        if (Utils.cachedLocation != null) {
            latLng = new LatLng(Utils.cachedLocation.getLatitude(), Utils.cachedLocation.getLongitude());
        }
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Centers the camera on the last known location, or on the default point
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(14)
                .bearing(90)
                .tilt(0)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Shows a toast on each tap and prompts only when location mode is off. It returns false and
     * does not move the camera itself.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        Utils.makeToast(this.getContext(), "Search MyLocation", Toast.LENGTH_LONG);

        if (!isGPSEnabled()) {
            showInfoAlert();
        }
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because findViewById in onViewCreated may have returned null.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed along with the fragment's view, which pairs with onViewCreated
        // where it was created.
        if (mapView != null) mapView.onDestroy();
    }

    /**
     * Reads Settings.Secure.LOCATION_MODE. A missing setting is also treated as off, so callers
     * then show the prompt.
     */
    private boolean isGPSEnabled() {
        try {
            // LOCATION_MODE_OFF means location is off. Any other mode, network-only included,
            // counts as enabled.
            int locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void showInfoAlert() {
        // The positive button opens the system location-source settings. The negative button has
        // no listener, so it only closes the dialog.
        new AlertDialog.Builder(this.getContext())
                .setTitle("GPS Signal")
                .setMessage("you dont have GPS signal enable. Would you luike to enable the GPS signal now?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Only the floating action button is registered with this listener, so the view id is not
     * checked.
     */
    @Override
    public void onClick(View view) {
        if (!isGPSEnabled()) {
            showInfoAlert();
        }
    }
}
