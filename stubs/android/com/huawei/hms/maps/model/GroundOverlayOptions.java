// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.GroundOverlayOptions (HMS Map Kit; not
// served, needs HMS Core): an image laid flat on the map, kept in its GMS stand-in twin.
package com.huawei.hms.maps.model;

public final class GroundOverlayOptions {
    final com.google.android.gms.maps.model.GroundOverlayOptions gms = new com.google.android.gms.maps.model.GroundOverlayOptions();

    public GroundOverlayOptions image(BitmapDescriptor imageDescriptor) {
        gms.image(imageDescriptor == null ? null : imageDescriptor.gms);
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width) {
        gms.position(location, width);
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        gms.bearing(bearing);
        return this;
    }
}
