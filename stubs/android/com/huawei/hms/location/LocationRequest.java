// Stand-in for Huawei's com.huawei.hms.location.LocationRequest (HMS location; a device service, not
// served): how often and how precisely updates are wanted. It is the GMS stand-in's LocationRequest
// (same defaults and checks), so the GMS location client takes it as it is.
package com.huawei.hms.location;

public final class LocationRequest extends com.google.android.gms.location.LocationRequest {
    @Override
    public LocationRequest setPriority(int priority) {
        super.setPriority(priority);
        return this;
    }

    @Override
    public LocationRequest setInterval(long millis) {
        super.setInterval(millis);
        return this;
    }

    @Override
    public LocationRequest setFastestInterval(long millis) {
        super.setFastestInterval(millis);
        return this;
    }
}
