// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest (fused
// location; a device service, not usable here): the stand-in settings client checks only that a
// location provider is on, so the requests are not kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
