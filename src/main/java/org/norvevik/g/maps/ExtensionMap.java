/*
 * Wraps one platform map object behind a single API: every method checks GlobalEnvSetting.isHms(),
 * casts the wrapped instance to HuaweiMap or GoogleMap, unwraps any wrapper argument to the same
 * platform's type and, where the platform returns an object, wraps it in a new wrapper of this
 * layer. The nested listener interfaces work the other way round: callers implement the
 * platform-neutral method and the default methods build a platform listener that forwards to it,
 * wrapping each platform marker it receives. Mixing wrappers made under different platform
 * settings makes a cast throw ClassCastException.
 */
package org.norvevik.g.maps;

import android.location.Location;
import android.view.View;

import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.model.GroundOverlayOptions;
import org.norvevik.g.maps.model.Marker;
import org.norvevik.g.maps.model.MarkerOptions;
import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * The map, over the GMS GoogleMap or the HMS HuaweiMap. Listeners are handed to the platform map as
 * their G or H instance.
 */
public class ExtensionMap extends ObjectWrapper {

    /**
     * instance has to be a HuaweiMap on HMS and a GoogleMap otherwise; its type is checked only
     * when a method casts it.
     */
    public ExtensionMap(Object instance) {
        super(instance);
    }

    /**
     * The returned Marker is a new wrapper around the platform marker the map has just added.
     */
    public Marker addMarker(MarkerOptions options) {
        if (GlobalEnvSetting.isHms()) {
            return new Marker(((com.huawei.hms.maps.HuaweiMap) getHInstance()).addMarker((com.huawei.hms.maps.model.MarkerOptions) options.getHInstance()));
        }
        return new Marker(((com.google.android.gms.maps.GoogleMap) getGInstance()).addMarker((com.google.android.gms.maps.model.MarkerOptions) options.getGInstance()));
    }

    /**
     * The platform's GroundOverlay result is not returned, so callers get no handle on the
     * overlay.
     */
    public void addGroundOverlay(GroundOverlayOptions options) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).addGroundOverlay((com.huawei.hms.maps.model.GroundOverlayOptions) options.getHInstance());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).addGroundOverlay((com.google.android.gms.maps.model.GroundOverlayOptions) options.getGInstance());
        }
    }

    /**
     * Moves the camera with the platform's animation, whereas moveCamera below jumps there at
     * once.
     */
    public void animateCamera(CameraUpdate update) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).animateCamera((com.huawei.hms.maps.CameraUpdate) update.getHInstance());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).animateCamera((com.google.android.gms.maps.CameraUpdate) update.getGInstance());
        }
    }

    /**
     * Each call returns a new wrapper around the platform's camera position at that moment; it
     * does not follow later camera moves.
     */
    public CameraPosition getCameraPosition() {
        if (GlobalEnvSetting.isHms()) {
            return new CameraPosition(((com.huawei.hms.maps.HuaweiMap) getHInstance()).getCameraPosition());
        }
        return new CameraPosition(((com.google.android.gms.maps.GoogleMap) getGInstance()).getCameraPosition());
    }

    /**
     * The int is the platform's own map type constant, and setMapType passes its value through
     * untranslated.
     */
    public int getMapType() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.HuaweiMap) getHInstance()).getMapType();
        }
        return ((com.google.android.gms.maps.GoogleMap) getGInstance()).getMapType();
    }

    /**
     * A new wrapper on each call; a platform projection reflects the camera as it was when the
     * projection was taken.
     */
    public Projection getProjection() {
        if (GlobalEnvSetting.isHms()) {
            return new Projection(((com.huawei.hms.maps.HuaweiMap) getHInstance()).getProjection());
        }
        return new Projection(((com.google.android.gms.maps.GoogleMap) getGInstance()).getProjection());
    }

    /**
     * The settings object acts on the live map, so changes made through this wrapper take effect
     * at once.
     */
    public UiSettings getUiSettings() {
        if (GlobalEnvSetting.isHms()) {
            return new UiSettings(((com.huawei.hms.maps.HuaweiMap) getHInstance()).getUiSettings());
        }
        return new UiSettings(((com.google.android.gms.maps.GoogleMap) getGInstance()).getUiSettings());
    }

    public void moveCamera(CameraUpdate update) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).moveCamera((com.huawei.hms.maps.CameraUpdate) update.getHInstance());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).moveCamera((com.google.android.gms.maps.CameraUpdate) update.getGInstance());
        }
    }

    /**
     * A null adapter is passed as null, which restores the platform's default info window;
     * otherwise the adapter's default method builds a new platform adapter on each call.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setInfoWindowAdapter(adapter == null ? null : adapter.getHInstanceInfoWindowAdapter());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setInfoWindowAdapter(adapter == null ? null : adapter.getGInstanceInfoWindowAdapter());
        }
    }

    public void setMapType(int type) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setMapType(type);
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setMapType(type);
        }
    }

    /**
     * Together with setMinZoomPreference this bounds the zoom reachable by gestures and camera
     * updates.
     */
    public void setMaxZoomPreference(float maxZoomPreference) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setMaxZoomPreference(maxZoomPreference);
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setMaxZoomPreference(maxZoomPreference);
        }
    }

    public void setMinZoomPreference(float minZoomPreference) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setMinZoomPreference(minZoomPreference);
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setMinZoomPreference(minZoomPreference);
        }
    }

    /**
     * The platform needs a location permission granted first; GoogleMap throws SecurityException
     * without one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setMyLocationEnabled(enabled);
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setMyLocationEnabled(enabled);
        }
    }

    /**
     * null clears the listener; otherwise a new forwarding platform listener replaces any earlier
     * one.
     */
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setOnCameraIdleListener(listener == null ? null : listener.getHInstanceOnCameraIdleListener());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setOnCameraIdleListener(listener == null ? null : listener.getGInstanceOnCameraIdleListener());
        }
    }

    /**
     * The platform calls this repeatedly while the camera moves, so the callback runs many times
     * per gesture.
     */
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setOnCameraMoveListener(listener == null ? null : listener.getHInstanceOnCameraMoveListener());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setOnCameraMoveListener(listener == null ? null : listener.getGInstanceOnCameraMoveListener());
        }
    }

    /**
     * Each tap reaches the listener with a new Marker wrapper around the tapped platform marker.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setOnMarkerClickListener(listener == null ? null : listener.getHInstanceOnMarkerClickListener());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setOnMarkerClickListener(listener == null ? null : listener.getGInstanceOnMarkerClickListener());
        }
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setOnMyLocationButtonClickListener(listener == null ? null : listener.getHInstanceOnMyLocationButtonClickListener());
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setOnMyLocationButtonClickListener(listener == null ? null : listener.getGInstanceOnMyLocationButtonClickListener());
        }
    }

    /**
     * Values are pixels; they shrink the area used to place the camera target and move the map
     * controls inward.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.HuaweiMap) getHInstance()).setPadding(left, top, right, bottom);
        } else {
            ((com.google.android.gms.maps.GoogleMap) getGInstance()).setPadding(left, top, right, bottom);
        }
    }

    /**
     * If getInfoWindow returns null the platform calls getInfoContents, and if both return null it
     * draws its default window.
     */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);

        /**
         * Each callback wraps the platform marker in a new Marker before delegating, so the caller
         * never gets the same wrapper object that addMarker returned.
         */
        default com.google.android.gms.maps.GoogleMap.InfoWindowAdapter getGInstanceInfoWindowAdapter() {
            return new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                    return InfoWindowAdapter.this.getInfoWindow(new Marker(marker));
                }

                @Override
                public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                    return InfoWindowAdapter.this.getInfoContents(new Marker(marker));
                }
            };
        }

        /**
         * Same forwarding as the GMS adapter above, for HuaweiMap markers.
         */
        default com.huawei.hms.maps.HuaweiMap.InfoWindowAdapter getHInstanceInfoWindowAdapter() {
            return new com.huawei.hms.maps.HuaweiMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(com.huawei.hms.maps.model.Marker marker) {
                    return InfoWindowAdapter.this.getInfoWindow(new Marker(marker));
                }

                @Override
                public View getInfoContents(com.huawei.hms.maps.model.Marker marker) {
                    return InfoWindowAdapter.this.getInfoContents(new Marker(marker));
                }
            };
        }

        /**
         * Chooses the H or G adapter by GlobalEnvSetting.isHms() and returns it typed as Object,
         * so the caller needs neither SDK's type.
         */
        default Object getZInstanceInfoWindowAdapter() {
            if (GlobalEnvSetting.isHms()) {
                return getHInstanceInfoWindowAdapter();
            }
            return getGInstanceInfoWindowAdapter();
        }
    }

    public interface OnCameraIdleListener {

        void onCameraIdle();

        default com.google.android.gms.maps.GoogleMap.OnCameraIdleListener getGInstanceOnCameraIdleListener() {
            // The method reference is bound to this listener, so the platform listener just calls
            // onCameraIdle on it; each call makes a new platform object.
            return this::onCameraIdle;
        }

        default com.huawei.hms.maps.HuaweiMap.OnCameraIdleListener getHInstanceOnCameraIdleListener() {
            return this::onCameraIdle;
        }

        default Object getZInstanceOnCameraIdleListener() {
            if (GlobalEnvSetting.isHms()) {
                return getHInstanceOnCameraIdleListener();
            }
            return getGInstanceOnCameraIdleListener();
        }
    }

    public interface OnCameraMoveListener {

        void onCameraMove();

        default com.google.android.gms.maps.GoogleMap.OnCameraMoveListener getGInstanceOnCameraMoveListener() {
            return this::onCameraMove;
        }

        default com.huawei.hms.maps.HuaweiMap.OnCameraMoveListener getHInstanceOnCameraMoveListener() {
            return this::onCameraMove;
        }

        default Object getZInstanceOnCameraMoveListener() {
            if (GlobalEnvSetting.isHms()) {
                return getHInstanceOnCameraMoveListener();
            }
            return getGInstanceOnCameraMoveListener();
        }
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);

        default com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener getGInstanceOnInfoWindowClickListener() {
            // A tap on an info window reaches onInfoWindowClick with a new Marker wrapper around
            // the platform marker.
            return marker -> onInfoWindowClick(new Marker(marker));
        }

        default com.huawei.hms.maps.HuaweiMap.OnInfoWindowClickListener getHInstanceOnInfoWindowClickListener() {
            return marker -> onInfoWindowClick(new Marker(marker));
        }

        default Object getZInstanceOnInfoWindowClickListener() {
            if (GlobalEnvSetting.isHms()) {
                return getHInstanceOnInfoWindowClickListener();
            }
            return getGInstanceOnInfoWindowClickListener();
        }
    }

    public interface OnMarkerClickListener {

        /**
         * Returning true consumes the tap, so the platform neither centers the camera on the
         * marker nor opens its info window; false keeps that default.
         */
        boolean onMarkerClick(Marker marker);

        default com.google.android.gms.maps.GoogleMap.OnMarkerClickListener getGInstanceOnMarkerClickListener() {
            return marker -> onMarkerClick(new Marker(marker));
        }

        default com.huawei.hms.maps.HuaweiMap.OnMarkerClickListener getHInstanceOnMarkerClickListener() {
            return marker -> onMarkerClick(new Marker(marker));
        }

        default Object getZInstanceOnMarkerClickListener() {
            if (GlobalEnvSetting.isHms()) {
                return getHInstanceOnMarkerClickListener();
            }
            return getGInstanceOnMarkerClickListener();
        }
    }

    public interface OnMyLocationButtonClickListener {

        /**
         * Returning true stops the platform's default move of the camera to the user's location.
         */
        boolean onMyLocationButtonClick();

        default com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener getGInstanceOnMyLocationButtonClickListener() {
            return this::onMyLocationButtonClick;
        }

        default com.huawei.hms.maps.HuaweiMap.OnMyLocationButtonClickListener getHInstanceOnMyLocationButtonClickListener() {
            return this::onMyLocationButtonClick;
        }

        default Object getZInstanceOnMyLocationButtonClickListener() {
            if (GlobalEnvSetting.isHms()) {
                return getHInstanceOnMyLocationButtonClickListener();
            }
            return getGInstanceOnMyLocationButtonClickListener();
        }
    }

    /**
     * Receives the device Location of a tap on the my-location dot; unlike the other listeners it
     * has no default methods that convert it into a platform listener.
     */
    public interface OnMyLocationClickListener {

        void onMyLocationClick(Location location);
    }
}
