// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.BitmapDescriptor (Google
// Play services maps library; not usable here): the image of a marker or overlay.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
