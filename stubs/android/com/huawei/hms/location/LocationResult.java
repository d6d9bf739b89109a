// Stand-in for Huawei's com.huawei.hms.location.LocationResult (HMS location; a device service, not
// served): the fixes of one update, oldest first, held in its GMS stand-in twin.
package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final com.google.android.gms.location.LocationResult gms;

    LocationResult(com.google.android.gms.location.LocationResult gms) {
        this.gms = gms;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(com.google.android.gms.location.LocationResult.create(locations));
    }

    public Location getLastLocation() {
        return gms.getLastLocation();
    }

    public List<Location> getLocations() {
        return gms.getLocations();
    }
}
