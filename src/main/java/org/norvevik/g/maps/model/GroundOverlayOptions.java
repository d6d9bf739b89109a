/*
 * Collects settings for a ground overlay in a platform GroundOverlayOptions made by the
 * constructor. Each method changes that object in place and returns this, so calls chain, and the
 * options take effect only when a map builds an overlay from them. The image and location
 * arguments are wrappers themselves, and each is unwrapped to the platform instance matching
 * isHms() at call time.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * An image laid flat on the map, over the GMS or HMS GroundOverlayOptions.
 */
public class GroundOverlayOptions extends ObjectWrapper {

    public GroundOverlayOptions() {
        super(GlobalEnvSetting.isHms()
                ? new com.huawei.hms.maps.model.GroundOverlayOptions()
                : new com.google.android.gms.maps.model.GroundOverlayOptions());
    }

    public GroundOverlayOptions bearing(float bearing) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.GroundOverlayOptions) getHInstance()).bearing(bearing);
        } else {
            ((com.google.android.gms.maps.model.GroundOverlayOptions) getGInstance()).bearing(bearing);
        }
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.GroundOverlayOptions) getHInstance())
                    .image((com.huawei.hms.maps.model.BitmapDescriptor) image.getHInstance());
        } else {
            ((com.google.android.gms.maps.model.GroundOverlayOptions) getGInstance())
                    .image((com.google.android.gms.maps.model.BitmapDescriptor) image.getGInstance());
        }
        return this;
    }

    /**
     * On the platform, width is in meters and the height follows the image's proportions. For a
     * 200×100 pixel image, position(p, 100f) lays it out 100 m wide and 50 m tall, centred on p.
     */
    public GroundOverlayOptions position(LatLng location, float width) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.GroundOverlayOptions) getHInstance())
                    .position((com.huawei.hms.maps.model.LatLng) location.getHInstance(), width);
        } else {
            ((com.google.android.gms.maps.model.GroundOverlayOptions) getGInstance())
                    .position((com.google.android.gms.maps.model.LatLng) location.getGInstance(), width);
        }
        return this;
    }
}
