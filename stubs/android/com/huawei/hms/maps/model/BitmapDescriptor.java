// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.BitmapDescriptor (HMS Play services
// maps library; not usable here): the image of a marker or overlay.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
