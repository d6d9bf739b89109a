/*
 * Reads camera state from a platform CameraPosition and, through Builder, makes new ones. Builder
 * holds a platform builder; target, zoom, bearing and tilt each change it in place and return the
 * same Builder for chaining, and build wraps the platform result in a new CameraPosition. Every
 * branch asks isHms() at call time, so the setting must match the one in force when this wrapper
 * and any LatLng passed in were made.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * Target, zoom, tilt and bearing of the camera, over the GMS or HMS CameraPosition.
 */
public class CameraPosition extends ObjectWrapper {

    public CameraPosition(Object instance) {
        super(instance);
    }

    /**
     * Wraps the platform's target field in a new LatLng on each call; two such wrappers are
     * distinct objects but compare equal.
     */
    public LatLng getTarget() {
        if (GlobalEnvSetting.isHms()) {
            return new LatLng(((com.huawei.hms.maps.model.CameraPosition) getHInstance()).target);
        }
        return new LatLng(((com.google.android.gms.maps.model.CameraPosition) getGInstance()).target);
    }

    public float getZoom() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.CameraPosition) getHInstance()).zoom;
        }
        return ((com.google.android.gms.maps.model.CameraPosition) getGInstance()).zoom;
    }

    public static class Builder extends ObjectWrapper {

        public Builder() {
            super(GlobalEnvSetting.isHms()
                    ? new com.huawei.hms.maps.model.CameraPosition.Builder()
                    : new com.google.android.gms.maps.model.CameraPosition.Builder());
        }

        /**
         * location must be a LatLng made under the same setting; otherwise its getter returns null
         * and the platform builder receives null.
         */
        public Builder target(LatLng location) {
            if (GlobalEnvSetting.isHms()) {
                ((com.huawei.hms.maps.model.CameraPosition.Builder) getHInstance())
                        .target((com.huawei.hms.maps.model.LatLng) location.getHInstance());
            } else {
                ((com.google.android.gms.maps.model.CameraPosition.Builder) getGInstance())
                        .target((com.google.android.gms.maps.model.LatLng) location.getGInstance());
            }
            return this;
        }

        public Builder zoom(float zoom) {
            if (GlobalEnvSetting.isHms()) {
                ((com.huawei.hms.maps.model.CameraPosition.Builder) getHInstance()).zoom(zoom);
            } else {
                ((com.google.android.gms.maps.model.CameraPosition.Builder) getGInstance()).zoom(zoom);
            }
            return this;
        }

        public Builder bearing(float bearing) {
            if (GlobalEnvSetting.isHms()) {
                ((com.huawei.hms.maps.model.CameraPosition.Builder) getHInstance()).bearing(bearing);
            } else {
                ((com.google.android.gms.maps.model.CameraPosition.Builder) getGInstance()).bearing(bearing);
            }
            return this;
        }

        public Builder tilt(float tilt) {
            if (GlobalEnvSetting.isHms()) {
                ((com.huawei.hms.maps.model.CameraPosition.Builder) getHInstance()).tilt(tilt);
            } else {
                ((com.google.android.gms.maps.model.CameraPosition.Builder) getGInstance()).tilt(tilt);
            }
            return this;
        }

        /**
         * Values that were never set keep the platform builder's defaults. Example: new
         * Builder().target(new LatLng(52.5, 13.4)).zoom(12f).build() gives getZoom() 12.0 and
         * getTarget().getLatitude() 52.5.
         */
        public CameraPosition build() {
            if (GlobalEnvSetting.isHms()) {
                return new CameraPosition(((com.huawei.hms.maps.model.CameraPosition.Builder) getHInstance()).build());
            }
            return new CameraPosition(((com.google.android.gms.maps.model.CameraPosition.Builder) getGInstance()).build());
        }
    }
}
