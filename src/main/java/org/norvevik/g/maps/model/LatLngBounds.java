/*
 * Wraps a platform LatLngBounds that is handed back by another wrapper, built here from two
 * corners, or built through Builder. Builder holds a platform builder that include widens in
 * place, returning the same Builder for chaining, and build wraps the platform result. Each branch
 * unwraps its LatLng arguments to the instance matching isHms() at call time, so they must have
 * been made under the same setting.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * A latitude/longitude rectangle, over the GMS or HMS LatLngBounds.
 */
public class LatLngBounds extends ObjectWrapper {

    public LatLngBounds(Object instance) {
        super(instance);
    }

    /**
     * The GMS constructor rejects a southwest latitude above the northeast one with
     * IllegalArgumentException. Longitudes may cross the antimeridian: a southwest longitude of
     * 170 and a northeast longitude of -170 span 20 degrees.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        super(GlobalEnvSetting.isHms()
                ? new com.huawei.hms.maps.model.LatLngBounds(
                        (com.huawei.hms.maps.model.LatLng) southwest.getHInstance(),
                        (com.huawei.hms.maps.model.LatLng) northeast.getHInstance())
                : new com.google.android.gms.maps.model.LatLngBounds(
                        (com.google.android.gms.maps.model.LatLng) southwest.getGInstance(),
                        (com.google.android.gms.maps.model.LatLng) northeast.getGInstance()));
    }

    public boolean contains(LatLng point) {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.LatLngBounds) getHInstance())
                    .contains((com.huawei.hms.maps.model.LatLng) point.getHInstance());
        }
        return ((com.google.android.gms.maps.model.LatLngBounds) getGInstance())
                .contains((com.google.android.gms.maps.model.LatLng) point.getGInstance());
    }

    public static class Builder extends ObjectWrapper {

        public Builder() {
            super(GlobalEnvSetting.isHms()
                    ? new com.huawei.hms.maps.model.LatLngBounds.Builder()
                    : new com.google.android.gms.maps.model.LatLngBounds.Builder());
        }

        /**
         * The rectangle grows to cover the point. Example: including (10, 20) and then (30, 5)
         * gives southwest (10, 5) and northeast (30, 20), which contains (20, 10).
         */
        public Builder include(LatLng point) {
            if (GlobalEnvSetting.isHms()) {
                ((com.huawei.hms.maps.model.LatLngBounds.Builder) getHInstance())
                        .include((com.huawei.hms.maps.model.LatLng) point.getHInstance());
            } else {
                ((com.google.android.gms.maps.model.LatLngBounds.Builder) getGInstance())
                        .include((com.google.android.gms.maps.model.LatLng) point.getGInstance());
            }
            return this;
        }

        /**
         * If no point was included, the GMS builder throws IllegalStateException.
         */
        public LatLngBounds build() {
            if (GlobalEnvSetting.isHms()) {
                return new LatLngBounds(((com.huawei.hms.maps.model.LatLngBounds.Builder) getHInstance()).build());
            }
            return new LatLngBounds(((com.google.android.gms.maps.model.LatLngBounds.Builder) getGInstance()).build());
        }
    }
}
