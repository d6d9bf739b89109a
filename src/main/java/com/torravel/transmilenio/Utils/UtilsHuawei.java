/*
 * Stores the Bodega and GBus settings in the Config preferences, the same keys UtilsFirebase
 * writes, without a database read: Utils.base Base64-decodes each value from what
 * WebViewFragment.webView returns for "b" and "g".
 */
package com.torravel.transmilenio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.torravel.transmilenio.Fragments.WebViewFragment;

public class UtilsHuawei {

    public static void cargaInicial(Activity activity) {
        final SharedPreferences configInPreferences = activity.
                getSharedPreferences("Config", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = configInPreferences.edit();
        WebViewFragment webViewFragment = new WebViewFragment();
        String bodega = Utils.base(webViewFragment.webView("b"));
        String gBus = Utils.base(webViewFragment.webView("g"));
        edit.putString("Bodega", bodega);
        edit.putString("GBus", gBus);
        edit.apply();
    }
}
