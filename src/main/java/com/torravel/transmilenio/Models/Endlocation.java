/*
 * Latitude and longitude pair for a route's end, mapped from the keys "lat" and "lng".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Endlocation implements Serializable {

    @Expose
    @SerializedName("lat")
    private Float lat;

    @Expose
    @SerializedName("lng")
    private Float lng;

    /**
     * The return type float unboxes the Float field, so calling this before lat is set throws
     * NullPointerException.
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
