// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.CameraUpdateFactory (HMS Map Kit; not
// served, needs HMS Core): hands on to the GMS stand-in's CameraUpdateFactory.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.GmsBridge;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

/**
 * Offers only these four factories; the Map Kit class also has zoom, scroll and width-height
 * bounds updates.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(GmsBridge.gms(cameraPosition)));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(GmsBridge.gms(bounds), padding));
    }
}
