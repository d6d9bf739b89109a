/*
 * Chooses one platform map view when constructed, from GlobalEnvSetting.isHms(), adds it so it
 * fills this frame, and forwards the host's lifecycle calls and getMapAsync to it. Exactly one of
 * the two fields is non-null for the object's life. Each forwarding method tests hMapView rather
 * than asking isHms() again, so the view keeps its platform even if the setting changes later.
 * getMapAsync hands the platform the caller's callback as converted by OnMapReadyCallback, which
 * wraps the ready map in an ExtensionMap.
 */
package org.norvevik.g.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * A view that shows a map: it holds the GMS or the HMS MapView as its only child.
 */
public class MapView extends FrameLayout {

    private final com.google.android.gms.maps.MapView gMapView;

    private final com.huawei.hms.maps.MapView hMapView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GlobalEnvSetting.init must run before this, because until then isHms() returns its
        // default false and the GMS view is built.
        if (GlobalEnvSetting.isHms()) {
            gMapView = null;
            hMapView = new com.huawei.hms.maps.MapView(context);
            addView(hMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            hMapView = null;
            gMapView = new com.google.android.gms.maps.MapView(context);
            addView(gMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (hMapView != null) {
            hMapView.onCreate(savedInstanceState);
        } else {
            gMapView.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (hMapView != null) {
            hMapView.onResume();
        } else {
            gMapView.onResume();
        }
    }

    public void onPause() {
        if (hMapView != null) {
            hMapView.onPause();
        } else {
            gMapView.onPause();
        }
    }

    public void onDestroy() {
        if (hMapView != null) {
            hMapView.onDestroy();
        } else {
            gMapView.onDestroy();
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (hMapView != null) {
            hMapView.getMapAsync(callback.getHInstanceOnMapReadyCallback());
        } else {
            gMapView.getMapAsync(callback.getGInstanceOnMapReadyCallback());
        }
    }
}
