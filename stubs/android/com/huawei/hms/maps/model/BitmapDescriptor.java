// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.BitmapDescriptor (HMS Map Kit; not
// served, needs HMS Core): the image of a marker or overlay, over its GMS stand-in twin.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {
    final com.google.android.gms.maps.model.BitmapDescriptor gms;

    BitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptor gms) {
        this.gms = gms;
    }
}
