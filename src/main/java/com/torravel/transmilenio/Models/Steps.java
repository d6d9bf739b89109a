/*
 * Describes one step of a route leg: distance, duration, start and end points, HTML instruction
 * text, a polyline, the travel mode and, for transit steps, the transit details. The class is
 * recursive: its "steps" key holds more Steps, so Gson builds a tree of any depth from nested
 * JSON, and code that walks it must stop where the list is null. The accessor names are compressed
 * forms that Gson ignores, since it binds by field and annotation.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Steps implements Serializable {

    @Expose
    @SerializedName("distance")
    private Distance distance;
    @Expose
    @SerializedName("duration")
    private Duration duration;
    @Expose
    @SerializedName("end_location")
    private Endlocation end_location;
    /**
     * Kept as raw text that still contains markup; to show it as plain text, the caller must strip
     * or render the HTML.
     */
    @Expose
    @SerializedName("html_instructions")
    private String html_instructions;
    @Expose
    @SerializedName("polyline")
    private Polyline polyline;
    @Expose
    @SerializedName("start_location")
    private Startlocation start_location;
    /**
     * This is null, not an empty list, on leaf steps whose JSON has no "steps" key.
     */
    @Expose
    @SerializedName("steps")
    private ArrayList<Steps> steps;
    /**
     * Null unless the JSON for this step carries "transit_details".
     */
    @Expose
    @SerializedName("transit_details")
    private TransitDetails transitDetails;
    @Expose
    @SerializedName("travel_mode")
    private String travel_mode;

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public Endlocation getEndlocation() {
        return end_location;
    }

    public String getHtmlinstructions() {
        return html_instructions;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public Startlocation getStartlocation() {
        return start_location;
    }

    public ArrayList<Steps> getSteps() {
        return steps;
    }

    public TransitDetails getTransitDetails() {
        return transitDetails;
    }

    public String getTravelmode() {
        return travel_mode;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public void setEndlocation(Endlocation end_location) {
        this.end_location = end_location;
    }

    public void setHtmlinstructions(String html_instructions) {
        this.html_instructions = html_instructions;
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public void setStartlocation(Startlocation start_location) {
        this.start_location = start_location;
    }

    public void setSteps(ArrayList<Steps> steps) {
        this.steps = steps;
    }

    public void setTransitDetails(TransitDetails transitDetails) {
        this.transitDetails = transitDetails;
    }

    public void setTravelmode(String travel_mode) {
        this.travel_mode = travel_mode;
    }
}
