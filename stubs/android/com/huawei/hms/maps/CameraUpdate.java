// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.CameraUpdate (HMS Map Kit; not served,
// needs HMS Core): a camera change that a map applies to its current camera, held as its GMS
// stand-in twin.
package com.huawei.hms.maps;

public final class CameraUpdate {
    final com.google.android.gms.maps.CameraUpdate gms;

    CameraUpdate(com.google.android.gms.maps.CameraUpdate gms) {
        this.gms = gms;
    }
}
