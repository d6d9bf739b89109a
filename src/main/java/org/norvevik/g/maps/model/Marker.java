/*
 * Wraps a platform marker already on a map and passes each read and change straight to it, chosen
 * by isHms() at call time, so getters return the marker's current values. getPosition wraps a new
 * LatLng on each call. Tag, visibility and info window state live on the platform marker, so every
 * wrapper of the same marker sees them.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.ObjectWrapper;

/**
 * A marker on the map, over the GMS or HMS Marker. Two wrappers of one platform marker are equal
 * and have its hash code.
 */
public class Marker extends ObjectWrapper {

    public Marker(Object instance) {
        super(instance);
    }

    public LatLng getPosition() {
        if (GlobalEnvSetting.isHms()) {
            return new LatLng(((com.huawei.hms.maps.model.Marker) getHInstance()).getPosition());
        }
        return new LatLng(((com.google.android.gms.maps.model.Marker) getGInstance()).getPosition());
    }

    /**
     * latLng must be made under the same setting; otherwise its getter returns null and the
     * platform marker receives null.
     */
    public void setPosition(LatLng latLng) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.Marker) getHInstance())
                    .setPosition((com.huawei.hms.maps.model.LatLng) latLng.getHInstance());
        } else {
            ((com.google.android.gms.maps.model.Marker) getGInstance())
                    .setPosition((com.google.android.gms.maps.model.LatLng) latLng.getGInstance());
        }
    }

    public String getSnippet() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.Marker) getHInstance()).getSnippet();
        }
        return ((com.google.android.gms.maps.model.Marker) getGInstance()).getSnippet();
    }

    /**
     * Returns whatever setTag stored on this platform marker, or null if nothing was stored.
     */
    public Object getTag() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.Marker) getHInstance()).getTag();
        }
        return ((com.google.android.gms.maps.model.Marker) getGInstance()).getTag();
    }

    public String getTitle() {
        if (GlobalEnvSetting.isHms()) {
            return ((com.huawei.hms.maps.model.Marker) getHInstance()).getTitle();
        }
        return ((com.google.android.gms.maps.model.Marker) getGInstance()).getTitle();
    }

    public void hideInfoWindow() {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.Marker) getHInstance()).hideInfoWindow();
        } else {
            ((com.google.android.gms.maps.model.Marker) getGInstance()).hideInfoWindow();
        }
    }

    /**
     * Takes the marker off the map; this wrapper still holds the platform marker afterwards.
     */
    public void remove() {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.Marker) getHInstance()).remove();
        } else {
            ((com.google.android.gms.maps.model.Marker) getGInstance()).remove();
        }
    }

    public void setTag(Object tag) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.Marker) getHInstance()).setTag(tag);
        } else {
            ((com.google.android.gms.maps.model.Marker) getGInstance()).setTag(tag);
        }
    }

    /**
     * Hides the marker without removing it, so position, tag and title stay, and setVisible(true)
     * shows it again.
     */
    public void setVisible(boolean visible) {
        if (GlobalEnvSetting.isHms()) {
            ((com.huawei.hms.maps.model.Marker) getHInstance()).setVisible(visible);
        } else {
            ((com.google.android.gms.maps.model.Marker) getGInstance()).setVisible(visible);
        }
    }
}
