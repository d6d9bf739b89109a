package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class JourneyData implements Serializable {

    @a_2
    @c_2("routes")
    private ArrayList<Routes> routes;

    /**
     * Field geocodedWaypoints pairs with the c_2 string "geocoded_waypoints". Both lists stay null
     * until set.
     */
    @a_2
    @c_2("geocoded_waypoints")
    private ArrayList<Geocodedwaypoints> geocodedWaypoints;

    public ArrayList<Geocodedwaypoints> getGeocodedwaypoints(){
        return geocodedWaypoints;
    }

    public ArrayList<Routes> getRoutes(){
        return routes;
    }

    public void setGeocodedwaypoints(ArrayList<Geocodedwaypoints> geocodedWaypoints){
        this.geocodedWaypoints = geocodedWaypoints;
    }

    public void setRoutes(ArrayList<Routes> routes){
        this.routes = routes;
    }

}
