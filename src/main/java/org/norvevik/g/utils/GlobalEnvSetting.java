package org.norvevik.g.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Decides whether the wrappers use the Huawei (HMS) or the Google (GMS) services. init() runs in
 * Application.onCreate; each call decides again from the packages the device has.
 */
public final class GlobalEnvSetting {

    /** HMS Core, Huawei's core package. */
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    /** Google Play services. */
    private static final String GMS_CORE_PACKAGE = "com.google.android.gms";

    private static volatile boolean hms;

    private GlobalEnvSetting() {
    }

    /**
     * HMS is used when HMS Core is installed and Google Play services are not.
     *
     * @param logImpl log implementation for the layer; null keeps the default logging
     */
    public static void init(Context context, Object logImpl) {
        PackageManager packageManager = context.getPackageManager();
        hms = isInstalled(packageManager, HMS_CORE_PACKAGE) && !isInstalled(packageManager, GMS_CORE_PACKAGE);
    }

    public static boolean isHms() {
        return hms;
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
