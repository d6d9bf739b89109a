/*
 * Each setter asks GlobalEnvSetting.isHms() at call time, casts the held object to that platform's
 * UiSettings and passes the flag through unchanged. If the setting differs from the one
 * ObjectWrapper recorded at construction, the getter used returns null and the call throws
 * NullPointerException.
 */
package org.norvevik.g.maps;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * The map's controls and gestures, over the GMS or HMS UiSettings.
 */
public class UiSettings extends ObjectWrapper {

    public UiSettings(Object instance) {
        super(instance);
    }

    public void setMapToolbarEnabled(boolean enabled) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.UiSettings) getHInstance()).setMapToolbarEnabled(enabled);
        } else {
            ((com.google.android.gms.maps.UiSettings) getGInstance()).setMapToolbarEnabled(enabled);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.UiSettings) getHInstance()).setMyLocationButtonEnabled(enabled);
        } else {
            ((com.google.android.gms.maps.UiSettings) getGInstance()).setMyLocationButtonEnabled(enabled);
        }
    }

    /**
     * Covers only the on-screen zoom buttons; zoom gestures follow setZoomGesturesEnabled.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.UiSettings) getHInstance()).setZoomControlsEnabled(enabled);
        } else {
            ((com.google.android.gms.maps.UiSettings) getGInstance()).setZoomControlsEnabled(enabled);
        }
    }

    /**
     * Covers gestures only; the zoom buttons keep whatever setZoomControlsEnabled set.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.UiSettings) getHInstance()).setZoomGesturesEnabled(enabled);
        } else {
            ((com.google.android.gms.maps.UiSettings) getGInstance()).setZoomGesturesEnabled(enabled);
        }
    }
}
