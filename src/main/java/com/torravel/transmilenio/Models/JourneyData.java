/*
 * Top-level journey result holding a list of Routes and a list of Geocodedwaypoints, mapped from
 * "routes" and "geocoded_waypoints", with plain getters and setters.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JourneyData implements Serializable {

    @Expose
    @SerializedName("routes")
    private ArrayList<Routes> routes;

    /**
     * Field geocodedWaypoints pairs with the SerializedName string "geocoded_waypoints". Both lists stay null
     * until set.
     */
    @Expose
    @SerializedName("geocoded_waypoints")
    private ArrayList<Geocodedwaypoints> geocodedWaypoints;

    public ArrayList<Geocodedwaypoints> getGeocodedwaypoints(){
        return geocodedWaypoints;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's contents.
     */
    public ArrayList<Routes> getRoutes(){
        return routes;
    }

    public void setGeocodedwaypoints(ArrayList<Geocodedwaypoints> geocodedWaypoints){
        this.geocodedWaypoints = geocodedWaypoints;
    }

    /**
     * Replaces the reference, so the previous list is no longer held here.
     */
    public void setRoutes(ArrayList<Routes> routes){
        this.routes = routes;
    }

}
