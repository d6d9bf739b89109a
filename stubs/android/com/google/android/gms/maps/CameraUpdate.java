// Stand-in for the Google Maps SDK's com.google.android.gms.maps.CameraUpdate (Google Play services
// maps library; not usable here): a camera change that a map applies to its current camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
