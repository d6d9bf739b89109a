// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.MarkerOptions (HMS Map Kit; not
// served, needs HMS Core): what a new marker looks like, kept in its GMS stand-in twin.
package com.huawei.hms.maps.model;

public final class MarkerOptions {
    final com.google.android.gms.maps.model.MarkerOptions gms = new com.google.android.gms.maps.model.MarkerOptions();

    public MarkerOptions position(LatLng latlng) {
        gms.position(latlng);
        return this;
    }

    public MarkerOptions title(String title) {
        gms.title(title);
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        gms.snippet(snippet);
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        gms.icon(iconDescriptor == null ? null : iconDescriptor.gms);
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        gms.zIndex(zIndex);
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        gms.draggable(draggable);
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        gms.visible(visible);
        return this;
    }
}
