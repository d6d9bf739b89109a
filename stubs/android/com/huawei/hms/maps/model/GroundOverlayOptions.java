// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.GroundOverlayOptions (HMS Play
// services maps library; not usable here): an image laid flat on the map.
package com.huawei.hms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float bearing;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor imageDescriptor) {
        image = imageDescriptor;
        return this;
    }

    public GroundOverlayOptions position(LatLng location, float width) {
        if (width < 0) throw new IllegalArgumentException("Width must be non-negative");
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = ((bearing % 360) + 360) % 360;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getBearing() {
        return bearing;
    }

    public BitmapDescriptor getImage() {
        return image;
    }
}
