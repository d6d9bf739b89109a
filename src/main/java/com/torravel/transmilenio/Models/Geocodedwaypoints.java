/*
 * One geocoding result made of a status String, a place id and a list of type Strings, mapped from
 * "geocoder_status", "place_id" and "types", with plain getters and setters.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Geocodedwaypoints implements Serializable {

    @Expose
    @SerializedName("geocoder_status")
    private String geocoder_status;

    @Expose
    @SerializedName("place_id")
    private String place_id;

    /**
     * The list stays null, not empty, when the key is absent, so callers check before iterating.
     */
    @Expose
    @SerializedName("types")
    private ArrayList<String> types;

    /**
     * The accessor names drop the underscore (Geocoderstatus, Placeid), while the fields and SerializedName
     * strings keep it.
     */
    public String getGeocoderstatus() {
        return geocoder_status;
    }

    public String getPlaceid() {
        return place_id;
    }

    public ArrayList<String> getTypes() {
        return types;
    }

    public void setGeocoderstatus(String geocoder_status) {
        this.geocoder_status = geocoder_status;
    }

    public void setPlaceid(String place_id) {
        this.place_id = place_id;
    }

    /**
     * The setter keeps the given list by reference, so later changes to that list show up here.
     */
    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

}
