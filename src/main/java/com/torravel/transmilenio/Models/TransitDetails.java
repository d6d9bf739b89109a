/*
 * Groups the transit part of a step: the arrival and departure stops and times, the headsign, the
 * line and the stop count. Gson fills each field from its snake_case key and leaves absent ones
 * null. The accessors only pass the objects through, so all interpretation is done by the nested
 * types or the caller.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransitDetails implements Serializable {

    @Expose
    @SerializedName("arrival_stop")
    private Arrivalstop arrival_stop;
    @Expose
    @SerializedName("arrival_time")
    private Arrivaltime arrival_time;
    @Expose
    @SerializedName("departure_stop")
    private Departurestop departure_stop;
    @Expose
    @SerializedName("departure_time")
    private Departuretime departure_time;
    @Expose
    @SerializedName("headsign")
    private String headsign;
    @Expose
    @SerializedName("line")
    private Line line;
    /**
     * Boxed, so a missing "num_stops" stays null; assigning getNumstops() to an int then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("num_stops")
    private Integer num_stops;

    public Arrivalstop getArrivalstop() {
        return arrival_stop;
    }

    public Arrivaltime getArrivaltime() {
        return arrival_time;
    }

    public Departurestop getDeparturestop() {
        return departure_stop;
    }

    public Departuretime getDeparturetime() {
        return departure_time;
    }

    public String getHeadsign() {
        return headsign;
    }

    public Line getLine() {
        return line;
    }

    public Integer getNumstops() {
        return num_stops;
    }

    public void setArrivalstop(Arrivalstop arrival_stop) {
        this.arrival_stop = arrival_stop;
    }

    public void setArrivaltime(Arrivaltime arrival_time) {
        this.arrival_time = arrival_time;
    }

    public void setDeparturestop(Departurestop departure_stop) {
        this.departure_stop = departure_stop;
    }

    public void setDeparturetime(Departuretime departure_time) {
        this.departure_time = departure_time;
    }

    public void setHeadsign(String headsign) {
        this.headsign = headsign;
    }

    public void setLine(Line line) {
        this.line = line;
    }

    public void setNumstops(Integer num_stops) {
        this.num_stops = num_stops;
    }

}
