// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (fused
// location; a device service, not usable here): receives location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
