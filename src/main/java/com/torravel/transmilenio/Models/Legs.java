/*
 * Gson fills this object from one JSON leg object. Each snake_case key maps onto a field, and each
 * nested object goes into its own model type: times, distance, duration, both locations and the
 * list of steps. Callers then read the parsed values back through the getters.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Legs  implements Serializable{

    /**
     * A key missing from the JSON leaves its field null, so every getter here can return null.
     */
    @SerializedName("arrival_time")
    @Expose
    private Arrivaltime arrival_time;
    @SerializedName("departure_time")
    @Expose
    private Departuretime departure_time;
    @SerializedName("distance")
    @Expose
    private Distance distance;
    @SerializedName("duration")
    @Expose
    private Duration duration;
    @SerializedName("end_address")
    @Expose
    private String end_address;
    @SerializedName("end_location")
    @Expose
    private Endlocation end_location;
    @SerializedName("start_address")
    @Expose
    private String start_address;
    @SerializedName("start_location")
    @Expose
    private Startlocation start_location;
    @SerializedName("steps")
    @Expose
    private ArrayList<Steps> steps;

    /**
     * The getter names drop the underscore of the field they read. For example, getArrivaltime
     * returns arrival_time and getEndaddress returns end_address.
     */
    public Arrivaltime getArrivaltime() {
        return arrival_time;
    }

    public Departuretime getDeparturetime() {
        return departure_time;
    }

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getEndaddress() {
        return end_address;
    }

    public Endlocation getEndlocation() {
        return end_location;
    }

    public String getStartaddress() {
        return start_address;
    }

    public Startlocation getStartlocation() {
        return start_location;
    }

    /**
     * Returns the list itself, so adding to or removing from the result changes this leg. The
     * result is null when the JSON has no "steps" key.
     */
    public ArrayList<Steps> getSteps() {
        return steps;
    }

    /**
     * The setters write the same fields that Gson fills, so a set value replaces the parsed one.
     */
    public void setArrivaltime(Arrivaltime arrivaltime) {
        this.arrival_time = arrivaltime;
    }

    public void setDeparturetime(Departuretime departuretime) {
        this.departure_time = departuretime;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setEndaddress(String endaddress) {
        this.end_address = endaddress;
    }

    public void setEndlocation(Endlocation endlocation) {
        this.end_location = endlocation;
    }

    public void setStartaddress(String startaddress) {
        this.start_address = startaddress;
    }

    public void setStartlocation(Startlocation startlocation) {
        this.start_location = startlocation;
    }

    public void setSteps(ArrayList<Steps> steps) {
        this.steps = steps;
    }

}
