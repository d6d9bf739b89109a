// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.CameraPosition (HMS Map Kit; not
// served, needs HMS Core): target, zoom, tilt and bearing of the camera, and its Builder. The checks,
// the normalising and the text are those of its GMS stand-in twin, which it holds.
package com.huawei.hms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;
    final com.google.android.gms.maps.model.CameraPosition gms;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this(new com.google.android.gms.maps.model.CameraPosition(target, zoom, tilt, bearing));
    }

    CameraPosition(com.google.android.gms.maps.model.CameraPosition gms) {
        this.gms = gms;
        target = GmsBridge.latLng(gms.target);
        zoom = gms.zoom;
        tilt = gms.tilt;
        bearing = gms.bearing;
    }

    @Override
    public String toString() {
        return gms.toString();
    }

    public static final class Builder {
        private final com.google.android.gms.maps.model.CameraPosition.Builder gms =
                new com.google.android.gms.maps.model.CameraPosition.Builder();

        public Builder target(LatLng location) {
            gms.target(location);
            return this;
        }

        public Builder zoom(float zoom) {
            gms.zoom(zoom);
            return this;
        }

        public Builder tilt(float tilt) {
            gms.tilt(tilt);
            return this;
        }

        public Builder bearing(float bearing) {
            gms.bearing(bearing);
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(gms.build());
        }
    }
}
