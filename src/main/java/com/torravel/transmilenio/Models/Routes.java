package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Routes implements Serializable {

    @SerializedName("bounds")
    @Expose
    private Bounds bounds;
    @SerializedName("copyrights")
    @Expose
    private String copyrights;
    @SerializedName("legs")
    @Expose
    private ArrayList<Legs> legs = null;
    @SerializedName("overview_polyline")
    @Expose
    private Overviewpolyline overviewPolyline;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("warnings")
    @Expose
    private ArrayList<String> warnings = null;


    public Bounds getBounds() {
        return bounds;
    }

    public String getCopyrights() {
        return copyrights;
    }

    public ArrayList<Legs> getLegs() {
        return legs;
    }

    /**
     * Gson maps by field and key, not by accessor name, so this getter can be spelled differently
     * from the field without affecting parsing.
     */
    public Overviewpolyline getOverviewpolyline() {
        return overviewPolyline;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<String> getWarnings() {
        return warnings;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public void setCopyrights(String copyrights) {
        this.copyrights = copyrights;
    }

    public void setLegs(ArrayList<Legs> legs) {
        this.legs = legs;
    }

    public void setOverviewpolyline(Overviewpolyline overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWarnings(ArrayList<String> warnings) {
        this.warnings = warnings;
    }

}
