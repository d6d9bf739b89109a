/*
 * Wraps a platform VisibleRegion, such as the one Projection.getVisibleRegion returns.
 * getLatLngBounds wraps its latLngBounds field, the smallest rectangle holding the whole visible
 * area, in a new LatLngBounds.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * What the camera shows, over the GMS or HMS VisibleRegion.
 */
public class VisibleRegion extends ObjectWrapper {

    public VisibleRegion(Object instance) {
        super(instance);
    }

    public LatLngBounds getLatLngBounds() {
        if (GlobalEnvSetting.isHms()) {
            return new LatLngBounds(((com.huawei.hms.maps.model.VisibleRegion) getHInstance()).latLngBounds);
        }
        return new LatLngBounds(((com.google.android.gms.maps.model.VisibleRegion) getGInstance()).latLngBounds);
    }
}
