// Stand-in for Huawei's com.huawei.hms.location.LocationCallback (HMS
// location; a device service, not served): receives location updates.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
