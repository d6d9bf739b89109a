// Stand-in for Huawei's com.huawei.hms.location.SettingsClient (HMS location; a device service, not
// served): checks the device's location settings through the GMS stand-in's SettingsClient.
package com.huawei.hms.location;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

public class SettingsClient {
    private final com.google.android.gms.location.SettingsClient gms;

    SettingsClient(Context context) {
        gms = com.google.android.gms.location.LocationServices.getSettingsClient(context);
    }

    /** Succeeds when GPS or network location is on; fails otherwise. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> check =
                gms.checkLocationSettings(request.gms);
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        if (check.isSuccessful()) {
            source.setResult(new LocationSettingsResponse(check.getResult().isGpsUsable(), check.getResult().isNetworkLocationUsable()));
        } else {
            source.setException(new IllegalStateException("location settings not satisfied: GPS and network location are off"));
        }
        return source.getTask();
    }
}
