// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.TileOverlayOptions (Google
// Play services maps library; not usable here). The app only declares a field of this type.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public TileOverlayOptions() {
    }
}
