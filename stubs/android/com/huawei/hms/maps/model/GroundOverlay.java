// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.GroundOverlay (HMS Map Kit; not
// served, needs HMS Core): an overlay the map holds.
package com.huawei.hms.maps.model;

public final class GroundOverlay {
    private final GroundOverlayOptions options;

    public GroundOverlay(GroundOverlayOptions options) {
        if (options.getImage() == null) throw new IllegalArgumentException("Options doesn't have an image.");
        if (options.getLocation() == null) throw new IllegalArgumentException("Options doesn't specify a position");
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getLocation();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public float getBearing() {
        return options.getBearing();
    }
}
