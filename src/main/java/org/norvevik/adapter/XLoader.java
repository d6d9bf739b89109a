package org.norvevik.adapter;

import android.content.Context;

/**
 * Loads the wrapper layer's HMS side. MyApp calls it on HMS devices, after GlobalEnvSetting.init
 * and before the HMS SDKs are initialised. The wrappers reach the HMS classes directly, so there is
 * nothing to load.
 */
public final class XLoader {

    private XLoader() {
    }

    public static void init(Context context) {
    }
}
