/*
 * Either wraps a platform LatLng handed back by another wrapper, such as a marker position or
 * camera target, or builds a new one from degrees. The getters read the platform's public fields,
 * chosen by isHms() at call time.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * Latitude and longitude in degrees, over the GMS or HMS LatLng.
 */
public class LatLng extends ObjectWrapper {

    public LatLng(Object instance) {
        super(instance);
    }

    /**
     * The GMS LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180), so new
     * LatLng(95, 190) reads back as 90 and -170.
     */
    public LatLng(double latitude, double longitude) {
        super(GlobalEnvSetting.isHms()
                ? new com.huawei.hms.maps.model.LatLng(latitude, longitude)
                : new com.google.android.gms.maps.model.LatLng(latitude, longitude));
    }

    public double getLatitude() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.LatLng) getHInstance()).latitude;
        }
        return ((com.google.android.gms.maps.model.LatLng) getGInstance()).latitude;
    }

    public double getLongitude() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.LatLng) getHInstance()).longitude;
        }
        return ((com.google.android.gms.maps.model.LatLng) getGInstance()).longitude;
    }
}
