// Stand-in for the Google Maps SDK's com.google.android.gms.maps.UiSettings (Google Play services
// maps library; not usable here): which map controls are on. The stand-in map draws only the
// my-location button; it has no toolbar, zoom controls or gestures to switch.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
