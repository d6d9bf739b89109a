/*
 * Holds a point given by the "lat" and "lng" keys, in boxed Floats that Gson leaves null when a
 * key is missing.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Startlocation implements Serializable {

    @Expose
    @SerializedName("lat")
    private Float lat;
    @Expose
    @SerializedName("lng")
    private Float lng;

    /**
     * Unboxing here throws NullPointerException if lat was never set.
     */
    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

}
