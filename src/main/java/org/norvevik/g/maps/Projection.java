/*
 * Wraps a platform Projection. getVisibleRegion casts the held object by isHms() at call time and
 * wraps the platform region in a new VisibleRegion, so the setting must match the one recorded
 * when this wrapper was made.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.VisibleRegion;
import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * What the camera shows, over the GMS or HMS Projection.
 */
public class Projection extends ObjectWrapper {

    public Projection(Object instance) {
        super(instance);
    }

    public VisibleRegion getVisibleRegion() {
        if (GlobalEnvSetting.isHms()) {
            return new VisibleRegion(((com.huawei.hms.maps.Projection) getHInstance()).getVisibleRegion());
        }
        return new VisibleRegion(((com.google.android.gms.maps.Projection) getGInstance()).getVisibleRegion());
    }
}
