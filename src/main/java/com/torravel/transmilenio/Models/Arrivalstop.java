/*
 * Named stop that holds a name and an ArrivalLocation coordinate pair, mapped from the keys "name"
 * and "location".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Arrivalstop implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("location")
    private ArrivalLocation location;

    /**
     * Returns the stored object itself, so edits to it show through this stop.
     */
    public ArrivalLocation getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setLocation(ArrivalLocation location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

}
