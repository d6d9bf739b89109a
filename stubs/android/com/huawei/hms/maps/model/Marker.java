// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.model.Marker (HMS Map Kit; not served,
// needs HMS Core): a marker on the map. The map that made it passes, in place of the SDK's internal
// delegate, the GMS stand-in marker it hands on to and what to run when it is removed.
package com.huawei.hms.maps.model;

public final class Marker {
    private final com.google.android.gms.maps.model.Marker gms;
    private final Runnable onRemove;

    Marker(com.google.android.gms.maps.model.Marker gms, Runnable onRemove) {
        this.gms = gms;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return GmsBridge.latLng(gms.getPosition());
    }

    public void setPosition(LatLng latlng) {
        gms.setPosition(latlng);
    }

    public String getTitle() {
        return gms.getTitle();
    }

    public String getSnippet() {
        return gms.getSnippet();
    }

    public float getZIndex() {
        return gms.getZIndex();
    }

    public boolean isDraggable() {
        return gms.isDraggable();
    }

    public boolean isVisible() {
        return gms.isVisible();
    }

    public void setVisible(boolean visible) {
        gms.setVisible(visible);
    }

    public Object getTag() {
        return gms.getTag();
    }

    public void setTag(Object tag) {
        gms.setTag(tag);
    }

    public void showInfoWindow() {
        gms.showInfoWindow();
    }

    public void hideInfoWindow() {
        gms.hideInfoWindow();
    }

    public boolean isInfoWindowShown() {
        return gms.isInfoWindowShown();
    }

    public void remove() {
        gms.remove();
        onRemove.run();
    }
}
