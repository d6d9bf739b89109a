// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.MapsInitializer (HMS Map Kit; not served,
// needs HMS Core): the SDK's set-up call before maps are used.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;

    private MapsInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (context == null) throw new NullPointerException("context must not be null");
        MapsInitializer.context = context.getApplicationContext();
    }
}
