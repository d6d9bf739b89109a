package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** Stand-in for the Places SDK's Place: one of the stand-in's places (see StandInPlaces). */
public class Place implements Serializable {

    private final String id;
    private final String name;
    private final double latitude;
    private final double longitude;

    Place(String id, String name, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null here; the SDK's returns null unless LAT_LNG was requested.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public enum Field {
        ID, NAME, LAT_LNG
    }
}
