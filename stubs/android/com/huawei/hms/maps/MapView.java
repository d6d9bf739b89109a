// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.MapView (HMS Map Kit; not served, needs HMS
// Core): the GMS stand-in's MapView (a plain FrameLayout that its map draws its markers into),
// handing its map out as a HuaweiMap.
package com.huawei.hms.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends com.google.android.gms.maps.MapView {
    private HuaweiMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Calls back on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        super.getMapAsync(googleMap -> {
            if (map == null) map = new HuaweiMap(googleMap);
            callback.onMapReady(map);
        });
    }
}
