package org.norvevik.adapter;

import android.content.Context;

/**
 * Loads the wrapper layer's HMS side. MyApp calls it on HMS devices, after GlobalEnvSetting.init
 * and before the HMS SDKs are initialised.
 */
public final class XLoader {

    private static Context context;

    private XLoader() {
    }

    public static void init(Context context) {
        XLoader.context = context.getApplicationContext();
    }
}
