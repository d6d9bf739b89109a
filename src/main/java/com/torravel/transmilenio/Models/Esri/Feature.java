/*
 * One entry of the features array. Gson fills geometry from "geometry" and attributes from
 * "attributes", and either one stays null when its key is missing.
 */
package com.torravel.transmilenio.Models.Esri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature {

    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    /**
     * Holds the per-record values such as vehicleid, routeid, timestamp and the x/y integers,
     * mapped key by key in Attributes.
     */
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    /**
     * 
     * @return
     *     The geometry
     */
    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * 
     * @param geometry
     *     The geometry
     */
    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    /**
     * 
     * @return
     *     The attributes
     */
    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * 
     * @param attributes
     *     The attributes
     */
    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

}
