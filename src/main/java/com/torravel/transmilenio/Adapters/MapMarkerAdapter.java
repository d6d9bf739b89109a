/*
 * Builds a custom info-window view for map markers. Each call inflates a new popup, puts the
 * marker's title in the first label, and puts its tag and snippet in the other two, hiding any
 * label whose value is null. getInfoContents returns null because the whole window comes from
 * getInfoWindow. The Google, Huawei and third platform-specific adapter getters all defer to the
 * interface's default methods.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;
import com.torravel.transmilenio.R;

import org.norvevik.g.maps.ExtensionMap;
import org.norvevik.g.maps.model.Marker;

/**
 * Supplies a fully custom info window for map markers through the ExtensionMap wrapper interface.
 */
public class MapMarkerAdapter implements ExtensionMap.InfoWindowAdapter {
    private Context context;

    public MapMarkerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call, so labels hidden for one marker never stay hidden
        // for the next.
        View markerInfo = LayoutInflater.from(context).inflate(R.layout.infowindow_popup2, null);

        TextView labelMarker1 = (TextView) markerInfo.findViewById(R.id.labelMarker1);
        TextView labelMarker2 = (TextView) markerInfo.findViewById(R.id.labelMarker2);
        TextView labelMarker3 = (TextView) markerInfo.findViewById(R.id.labelMarker3);
        labelMarker1.setText(marker.getTitle());

        if (marker.getTag() == null) {
            labelMarker2.setVisibility(View.GONE);
        } else {
            // The tag can be any object and is shown through its toString.
            labelMarker2.setText(marker.getTag().toString());
        }
        if (marker.getSnippet() == null) {
            labelMarker3.setVisibility(View.GONE);
        } else {
            labelMarker3.setText(marker.getSnippet());
        }
        return markerInfo;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Each platform getter returns the interface's default adapter for that map type.
     */
    @Override
    public GoogleMap.InfoWindowAdapter getGInstanceInfoWindowAdapter() {
        return ExtensionMap.InfoWindowAdapter.super.getGInstanceInfoWindowAdapter();
    }

    @Override
    public HuaweiMap.InfoWindowAdapter getHInstanceInfoWindowAdapter() {
        return ExtensionMap.InfoWindowAdapter.super.getHInstanceInfoWindowAdapter();
    }

    @Override
    public Object getZInstanceInfoWindowAdapter() {
        return ExtensionMap.InfoWindowAdapter.super.getZInstanceInfoWindowAdapter();
    }
}
