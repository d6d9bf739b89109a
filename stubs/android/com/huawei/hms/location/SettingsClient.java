// Stand-in for Huawei's com.huawei.hms.location.SettingsClient (HMS location;
// a device service, not served): checks the device's location settings through
// android.location.LocationManager.
package com.huawei.hms.location;

import android.content.Context;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Succeeds when GPS or network location is on; fails otherwise. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return completed(null, new IllegalStateException("location settings not satisfied: GPS and network location are off"));
        }
        return completed(new LocationSettingsResponse(gps, network), null);
    }

    private static <T> Task<T> completed(T result, Exception exception) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (exception != null) source.setException(exception);
        else source.setResult(result);
        return source.getTask();
    }
}
