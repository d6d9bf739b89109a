// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient
// (fused location; a device service, not usable here): hands requests on to
// android.location.LocationManager, listening on every enabled provider, and passes each fix to the
// callback as a LocationResult. A request first delivers the freshest fix the providers already hold.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Map<LocationCallback, List<LocationListener>> listenersByCallback = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) looper = Looper.myLooper();
        if (looper == null) throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
        removeLocationUpdates(callback);
        List<LocationListener> listeners = new ArrayList<>();
        Location freshest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                // Each enabled provider except passive is asked at the request's fastest interval
                // with no minimum distance, and the request's priority and interval are ignored.
                // Fixes from different providers reach the callback one at a time, not fused into
                // one stream as Play services does.
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
                listeners.add(listener);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (freshest == null || last.getTime() > freshest.getTime())) freshest = last;
            }
        } catch (SecurityException e) {
            for (LocationListener listener : listeners) locationManager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (listenersByCallback) {
            listenersByCallback.put(callback, listeners);
        }
        if (freshest != null) {
            final Location fix = freshest;
            new Handler(looper).post(() -> {
                boolean active;
                synchronized (listenersByCallback) {
                    active = listenersByCallback.get(callback) == listeners;
                }
                if (active) callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> listeners;
        synchronized (listenersByCallback) {
            listeners = listenersByCallback.remove(callback);
        }
        if (listeners != null) {
            for (LocationListener listener : listeners) locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
