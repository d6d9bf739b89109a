// Stand-in for the Google Maps SDK's com.google.android.gms.maps.OnMapReadyCallback (Google Play
// services maps library; not usable here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
