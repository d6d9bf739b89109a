package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;

public class Endlocation implements Serializable {

    @a_2
    @c_2("lat")
    private Float lat;

    @a_2
    @c_2("lng")
    private Float lng;

    /**
     * Unboxing the Float fields here and in getLng throws NullPointerException when the value was
     * never set.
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
