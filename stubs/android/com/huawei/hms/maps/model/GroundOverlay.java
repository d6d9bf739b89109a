// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.GroundOverlay (HMS Map Kit; not
// served, needs HMS Core): an overlay the map holds, over its GMS stand-in twin.
package com.huawei.hms.maps.model;

public final class GroundOverlay {
    private final com.google.android.gms.maps.model.GroundOverlay gms;

    GroundOverlay(com.google.android.gms.maps.model.GroundOverlay gms) {
        this.gms = gms;
    }

    public LatLng getPosition() {
        return GmsBridge.latLng(gms.getPosition());
    }

    public float getWidth() {
        return gms.getWidth();
    }

    public float getBearing() {
        return gms.getBearing();
    }
}
