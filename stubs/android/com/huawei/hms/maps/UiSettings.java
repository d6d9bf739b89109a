// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.UiSettings (HMS Map Kit; not served, needs
// HMS Core): which map controls and gestures are on, set on the GMS stand-in map's UiSettings.
package com.huawei.hms.maps;

public final class UiSettings {
    private final com.google.android.gms.maps.UiSettings gms;

    UiSettings(com.google.android.gms.maps.UiSettings gms) {
        this.gms = gms;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        gms.setMapToolbarEnabled(enabled);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        gms.setMyLocationButtonEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        gms.setZoomControlsEnabled(enabled);
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        gms.setZoomGesturesEnabled(enabled);
    }
}
