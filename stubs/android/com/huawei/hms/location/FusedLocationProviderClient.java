// Stand-in for Huawei's com.huawei.hms.location.FusedLocationProviderClient (HMS location; a device
// service, not served): hands requests on to the GMS stand-in's FusedLocationProviderClient (which
// listens through android.location.LocationManager), with one GMS callback per HMS callback that
// passes each update on as an HMS LocationResult.
package com.huawei.hms.location;

import android.content.Context;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Map<LocationCallback, com.google.android.gms.location.LocationCallback> twins = new HashMap<>();

    private final com.google.android.gms.location.FusedLocationProviderClient gms;

    FusedLocationProviderClient(Context context) {
        gms = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        com.google.android.gms.location.LocationCallback twin = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(com.google.android.gms.location.LocationResult result) {
                callback.onLocationResult(new LocationResult(result));
            }
        };
        Task<Void> task = task(gms.requestLocationUpdates(request, twin, looper));
        com.google.android.gms.location.LocationCallback old;
        synchronized (twins) {
            old = task.isSuccessful() ? twins.put(callback, twin) : twins.remove(callback);
        }
        if (old != null) gms.removeLocationUpdates(old);
        return task;
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        com.google.android.gms.location.LocationCallback twin;
        synchronized (twins) {
            twin = twins.remove(callback);
        }
        return task(gms.removeLocationUpdates(twin));
    }

    /**
     * The HMS task is completed as it is made, from the GMS task's state at that moment, whereas
     * the real client's task completes asynchronously.
     */
    private static Task<Void> task(com.google.android.gms.tasks.Task<Void> gms) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (gms.isSuccessful()) source.setResult(null);
        else source.setException(gms.getException());
        return source.getTask();
    }
}
