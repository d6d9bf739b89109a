package com.torravel.transmilenio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission helpers shared by the map, report and station screens.
 */
public class PermissionUtils {

    /**
     * Asks for one permission; the answer comes to the activity's onRequestPermissionsResult with
     * requestCode. Only an Activity can ask, so any other context (a base context, say) asks
     * nothing. finishActivity is what the callers pass (always true): the asking screen stays
     * open whatever the answer, and reads it in onRequestPermissionsResult.
     */
    public static void requestPermission(Context context, int requestCode, String permission, boolean finishActivity) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    /**
     * True when permission is among the asked permissions and was granted.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
