// Not part of the Huawei Map Kit: the HMS map stand-ins hand their work on to the Google Maps
// stand-ins (com.google.android.gms.maps), which hold the one map engine. This converts the HMS
// value types to and from their GMS twins at that boundary.
package com.huawei.hms.maps.model;

public final class GmsBridge {
    private GmsBridge() {
    }

    /** The HMS point itself when it is one (an HMS LatLng is a GMS LatLng), else an HMS copy. */
    public static LatLng latLng(com.google.android.gms.maps.model.LatLng point) {
        return point == null || point instanceof LatLng ? (LatLng) point : new LatLng(point.latitude, point.longitude);
    }

    public static CameraPosition camera(com.google.android.gms.maps.model.CameraPosition camera) {
        return new CameraPosition(camera);
    }

    public static com.google.android.gms.maps.model.CameraPosition gms(CameraPosition camera) {
        return camera.gms;
    }

    public static com.google.android.gms.maps.model.LatLngBounds gms(LatLngBounds bounds) {
        return bounds.gms;
    }

    public static VisibleRegion region(com.google.android.gms.maps.model.VisibleRegion region) {
        return new VisibleRegion(latLng(region.nearLeft), latLng(region.nearRight), latLng(region.farLeft),
                latLng(region.farRight), new LatLngBounds(region.latLngBounds));
    }

    public static com.google.android.gms.maps.model.MarkerOptions gms(MarkerOptions options) {
        return options.gms;
    }

    /** The HMS marker over the GMS one; onRemove runs when it is removed. */
    public static Marker marker(com.google.android.gms.maps.model.Marker marker, Runnable onRemove) {
        return new Marker(marker, onRemove);
    }

    public static com.google.android.gms.maps.model.GroundOverlayOptions gms(GroundOverlayOptions options) {
        return options.gms;
    }

    public static GroundOverlay overlay(com.google.android.gms.maps.model.GroundOverlay overlay) {
        return new GroundOverlay(overlay);
    }
}
