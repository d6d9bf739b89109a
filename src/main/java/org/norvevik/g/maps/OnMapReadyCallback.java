package org.norvevik.g.maps;

import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * Receives the map once it is ready. The G and H instances are the GMS and HMS callbacks that hand
 * the platform map on, wrapped in an ExtensionMap.
 */
public interface OnMapReadyCallback {

    void onMapReady(ExtensionMap map);

    default com.google.android.gms.maps.OnMapReadyCallback getGInstanceOnMapReadyCallback() {
        return googleMap -> onMapReady(new ExtensionMap(googleMap));
    }

    default com.huawei.hms.maps.OnMapReadyCallback getHInstanceOnMapReadyCallback() {
        return huaweiMap -> onMapReady(new ExtensionMap(huaweiMap));
    }

    default Object getZInstanceOnMapReadyCallback() {
        if (GlobalEnvSetting.isHms()) {
            return getHInstanceOnMapReadyCallback();
        }
        return getGInstanceOnMapReadyCallback();
    }
}
