/*
 * Collects settings for a new marker in a platform MarkerOptions made by the constructor. Each
 * method changes that object in place and returns this, so calls chain, and the settings apply
 * only when a map creates a marker from these options. The icon and position arguments are
 * wrappers, and each is unwrapped to the instance matching isHms() at call time.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * What a new marker looks like, over the GMS or HMS MarkerOptions.
 */
public class MarkerOptions extends ObjectWrapper {

    public MarkerOptions() {
        super(GlobalEnvSetting.isHms()
                ? new com.huawei.hms.maps.model.MarkerOptions()
                : new com.google.android.gms.maps.model.MarkerOptions());
    }

    /**
     * When true, the user can move the finished marker with a long press and drag.
     */
    public MarkerOptions draggable(boolean draggable) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.MarkerOptions) getHInstance()).draggable(draggable);
        } else {
            ((com.google.android.gms.maps.model.MarkerOptions) getGInstance()).draggable(draggable);
        }
        return this;
    }

    /**
     * Example: icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.getHUE_AZURE()))
     * gives the platform's default pin tinted azure.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.MarkerOptions) getHInstance())
                    .icon((com.huawei.hms.maps.model.BitmapDescriptor) icon.getHInstance());
        } else {
            ((com.google.android.gms.maps.model.MarkerOptions) getGInstance())
                    .icon((com.google.android.gms.maps.model.BitmapDescriptor) icon.getGInstance());
        }
        return this;
    }

    public MarkerOptions position(LatLng latLng) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.MarkerOptions) getHInstance())
                    .position((com.huawei.hms.maps.model.LatLng) latLng.getHInstance());
        } else {
            ((com.google.android.gms.maps.model.MarkerOptions) getGInstance())
                    .position((com.google.android.gms.maps.model.LatLng) latLng.getGInstance());
        }
        return this;
    }

    /**
     * Title and snippet are shown in the marker's info window and read back through
     * Marker.getTitle and Marker.getSnippet.
     */
    public MarkerOptions snippet(String snippet) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.MarkerOptions) getHInstance()).snippet(snippet);
        } else {
            ((com.google.android.gms.maps.model.MarkerOptions) getGInstance()).snippet(snippet);
        }
        return this;
    }

    public MarkerOptions title(String title) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.MarkerOptions) getHInstance()).title(title);
        } else {
            ((com.google.android.gms.maps.model.MarkerOptions) getGInstance()).title(title);
        }
        return this;
    }

    /**
     * A marker with a higher z-index is drawn above one with a lower value, so a marker at 2f sits
     * over one at 1f where they overlap.
     */
    public MarkerOptions zIndex(float zIndex) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.MarkerOptions) getHInstance()).zIndex(zIndex);
        } else {
            ((com.google.android.gms.maps.model.MarkerOptions) getGInstance()).zIndex(zIndex);
        }
        return this;
    }
}
