// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.LatLngBounds (HMS Map Kit; not
// served, needs HMS Core): a latitude/longitude rectangle and its Builder. The checks, the geometry
// and the text are those of its GMS stand-in twin, which it holds.
package com.huawei.hms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;
    final com.google.android.gms.maps.model.LatLngBounds gms;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this(new com.google.android.gms.maps.model.LatLngBounds(southwest, northeast));
    }

    LatLngBounds(com.google.android.gms.maps.model.LatLngBounds gms) {
        this.gms = gms;
        southwest = GmsBridge.latLng(gms.southwest);
        northeast = GmsBridge.latLng(gms.northeast);
    }

    public boolean contains(LatLng point) {
        return gms.contains(point);
    }

    public LatLng getCenter() {
        return GmsBridge.latLng(gms.getCenter());
    }

    @Override
    public String toString() {
        return gms.toString();
    }

    public static final class Builder {
        private final com.google.android.gms.maps.model.LatLngBounds.Builder gms =
                new com.google.android.gms.maps.model.LatLngBounds.Builder();

        public Builder include(LatLng point) {
            gms.include(point);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(gms.build());
        }
    }
}
