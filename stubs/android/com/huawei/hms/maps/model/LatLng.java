// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.LatLng (HMS Map Kit; not served,
// needs HMS Core): an immutable latitude/longitude pair in degrees. It is the GMS stand-in's LatLng
// (same normalising, equality and text), so the map engine takes it as it is.
package com.huawei.hms.maps.model;

public final class LatLng extends com.google.android.gms.maps.model.LatLng {
    public LatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
