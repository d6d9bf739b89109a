// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.HuaweiMap (HMS Map Kit; a renderer, not
// served, needs HMS Core). A plain map that hands every call on to the GMS stand-in's GoogleMap
// (camera, markers, overlays, map type, padding, UI settings, listeners, drawing), turning the HMS
// value types into their GMS twins on the way in and back on the way out; it keeps which HMS marker
// stands for which GMS one, so that listeners get the marker the app added.
package com.huawei.hms.maps;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.GmsBridge;
import com.huawei.hms.maps.model.GroundOverlay;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HuaweiMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final GoogleMap map;
    private final UiSettings uiSettings;
    private final Map<com.google.android.gms.maps.model.Marker, Marker> markers = new ConcurrentHashMap<>();

    HuaweiMap(GoogleMap map) {
        this.map = map;
        uiSettings = new UiSettings(map.getUiSettings());
    }

    // ---- markers and overlays

    public final Marker addMarker(MarkerOptions options) {
        com.google.android.gms.maps.model.Marker twin = map.addMarker(GmsBridge.gms(options));
        Marker marker = GmsBridge.marker(twin, () -> markers.remove(twin));
        markers.put(twin, marker);
        return marker;
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return GmsBridge.overlay(map.addGroundOverlay(GmsBridge.gms(options)));
    }

    // ---- camera

    public final CameraPosition getCameraPosition() {
        return GmsBridge.camera(map.getCameraPosition());
    }

    public final void moveCamera(CameraUpdate update) {
        map.moveCamera(update.gms);
    }

    /** A plain map has no animation: the camera is set at once. */
    public final void animateCamera(CameraUpdate update) {
        map.animateCamera(update.gms);
    }

    public final void setMinZoomPreference(float minZoomPreference) {
        map.setMinZoomPreference(minZoomPreference);
    }

    public final void setMaxZoomPreference(float maxZoomPreference) {
        map.setMaxZoomPreference(maxZoomPreference);
    }

    public final Projection getProjection() {
        return new Projection(GmsBridge.region(map.getProjection().getVisibleRegion()));
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
    }

    // ---- type, layers, settings, listeners

    public final int getMapType() {
        return map.getMapType();
    }

    public final void setMapType(int type) {
        map.setMapType(type);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        map.setInfoWindowAdapter(adapter == null ? null : new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return adapter.getInfoWindow(markers.get(marker));
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                return adapter.getInfoContents(markers.get(marker));
            }
        });
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        map.setOnCameraIdleListener(listener == null ? null : listener::onCameraIdle);
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        map.setOnCameraMoveListener(listener == null ? null : listener::onCameraMove);
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(listener == null ? null : marker -> listener.onMarkerClick(markers.get(marker)));
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        map.setOnMyLocationButtonClickListener(listener == null ? null : listener::onMyLocationButtonClick);
    }
}
