/*
 * Static helpers that ask isHms() at call time, call the matching platform factory and wrap its
 * result in a BitmapDescriptor. That wrapper records the same setting, so the descriptor can be
 * passed to MarkerOptions.icon or GroundOverlayOptions.image while the setting holds.
 */
package org.norvevik.g.maps.model;

import android.graphics.Bitmap;

import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * Makes BitmapDescriptors through the GMS or HMS BitmapDescriptorFactory.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Returns the platform's own azure hue, so callers can write defaultMarker(getHUE_AZURE())
     * without naming either SDK.
     */
    public static float getHUE_AZURE() {
        if (GlobalEnvSetting.isHms()) {
            return com.huawei.hms.maps.model.BitmapDescriptorFactory.HUE_AZURE;
        }
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_AZURE;
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (GlobalEnvSetting.isHms()) {
            return new BitmapDescriptor(com.huawei.hms.maps.model.BitmapDescriptorFactory.defaultMarker(hue));
        }
        return new BitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(hue));
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (GlobalEnvSetting.isHms()) {
            return new BitmapDescriptor(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(image));
        }
        return new BitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image));
    }
}
