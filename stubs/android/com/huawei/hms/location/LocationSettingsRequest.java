// Stand-in for Huawei's com.huawei.hms.location.LocationSettingsRequest (HMS location; a device
// service, not served): the location requests whose settings are checked, held in its GMS stand-in
// twin.
package com.huawei.hms.location;

public final class LocationSettingsRequest {
    final com.google.android.gms.location.LocationSettingsRequest gms;

    private LocationSettingsRequest(com.google.android.gms.location.LocationSettingsRequest gms) {
        this.gms = gms;
    }

    public static final class Builder {
        private final com.google.android.gms.location.LocationSettingsRequest.Builder gms =
                new com.google.android.gms.location.LocationSettingsRequest.Builder();

        public Builder addLocationRequest(LocationRequest request) {
            gms.addLocationRequest(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(gms.build());
        }
    }
}
