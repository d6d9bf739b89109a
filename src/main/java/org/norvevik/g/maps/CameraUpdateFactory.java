/*
 * Each factory method checks GlobalEnvSetting.isHms(), takes the H or G instance out of its
 * wrapper argument, casts it to that platform's model type, calls the matching platform factory
 * and wraps what it returns in a new CameraUpdate. Arguments have to be built under the same
 * platform setting, or the cast throws ClassCastException.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.LatLngBounds;
import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * Makes CameraUpdates through the GMS or HMS CameraUpdateFactory.
 */
public final class CameraUpdateFactory {

    /**
     * Only static methods; the class cannot be instantiated.
     */
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (GlobalEnvSetting.isHms()) {
            return new CameraUpdate(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(
                    (com.huawei.hms.maps.model.CameraPosition) cameraPosition.getHInstance()));
        }
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(
                (com.google.android.gms.maps.model.CameraPosition) cameraPosition.getGInstance()));
    }

    /**
     * The platform update moves only the camera's center and keeps the current zoom.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        if (GlobalEnvSetting.isHms()) {
            return new CameraUpdate(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(
                    (com.huawei.hms.maps.model.LatLng) latLng.getHInstance()));
        }
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                (com.google.android.gms.maps.model.LatLng) latLng.getGInstance()));
    }

    /**
     * padding is passed on unchanged; the platform keeps that many pixels free on each side when
     * fitting the bounds into the view.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (GlobalEnvSetting.isHms()) {
            return new CameraUpdate(com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds(
                    (com.huawei.hms.maps.model.LatLngBounds) bounds.getHInstance(), padding));
        }
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                (com.google.android.gms.maps.model.LatLngBounds) bounds.getGInstance(), padding));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (GlobalEnvSetting.isHms()) {
            return new CameraUpdate(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(
                    (com.huawei.hms.maps.model.LatLng) latLng.getHInstance(), zoom));
        }
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                (com.google.android.gms.maps.model.LatLng) latLng.getGInstance(), zoom));
    }
}
