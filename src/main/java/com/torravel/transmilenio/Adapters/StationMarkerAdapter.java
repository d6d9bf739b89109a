/*
 * Builds custom info windows for map markers through the ExtensionMap wrapper, which exposes
 * Google and Huawei map adapters through interface defaults. The marker's tag picks the layout:
 * "origen" and "destino" get a fixed popup, everything else shows title and snippet, and "Bus"
 * also reveals a button.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;
import com.torravel.transmilenio.R;

import org.norvevik.g.maps.ExtensionMap;

public class StationMarkerAdapter implements ExtensionMap.InfoWindowAdapter {
    private Context context;

    public StationMarkerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Tags are compared through toString, so any tag object whose text matches counts; a null tag
     * takes the title-and-snippet layout with no button.
     */
    @Override
    public View getInfoWindow(org.norvevik.g.maps.model.Marker marker) {
        if(marker.getTag() != null && ((marker.getTag().toString().equals("origen") || marker.getTag().toString().equals("destino")))){
            View view = LayoutInflater.from(context).inflate(R.layout.infowindow_popup, null);
            return view;
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.infowindow_plan_journey, null);
            TextView labelMarker1 = view.findViewById(R.id.labelMarker1);
            TextView labelMarker2 = view.findViewById(R.id.labelMarker2);
            labelMarker1.setText(marker.getTitle());
            labelMarker2.setText(marker.getSnippet());

            if(marker.getTag() != null && marker.getTag().toString().equals("Bus")){
                Button btnMarker = view.findViewById(R.id.btnMarker);
                btnMarker.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Returns null, so all content comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(org.norvevik.g.maps.model.Marker marker) {
        return null;
    }

    /**
     * Delegates to the interface's default; the Huawei and third variants below do the same.
     */
    @Override
    public GoogleMap.InfoWindowAdapter getGInstanceInfoWindowAdapter() {
        return ExtensionMap.InfoWindowAdapter.super.getGInstanceInfoWindowAdapter();
    }

    @Override
    public HuaweiMap.InfoWindowAdapter getHInstanceInfoWindowAdapter() {
        return ExtensionMap.InfoWindowAdapter.super.getHInstanceInfoWindowAdapter();
    }

    public Object getZInstanceInfoWindowAdapter() {
        return ExtensionMap.InfoWindowAdapter.super.getZInstanceInfoWindowAdapter();
    }
}
