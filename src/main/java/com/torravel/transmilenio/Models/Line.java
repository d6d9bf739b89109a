/*
 * Gson fills this object from a JSON line object, holding its agencies, its two colour strings,
 * its name and its vehicle. Callers read the values through getters whose names differ in part
 * from the JSON keys.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Line  implements Serializable {

    @SerializedName("agencies")
    @Expose
    private ArrayList<Agencies> agencies;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Gson reads this field from the JSON key "name", but the code reaches it only through
     * getShortname and setShortname.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text_color")
    @Expose
    private String text_color;
    @SerializedName("vehicle")
    @Expose
    private Vehicle vehicle;

    /**
     * Returns the parsed list itself. It is null when the JSON has no "agencies" key.
     */
    public ArrayList<Agencies> getAgencies() {
        return agencies;
    }

    /**
     * The colour is kept as the raw JSON string, and nothing here parses or checks it.
     */
    public String getColor() {
        return color;
    }

    public String getShortname() {
        return name;
    }

    public String getTextcolor() {
        return text_color;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setAgencies(ArrayList<Agencies> agencies) {
        this.agencies = agencies;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setShortname(String shortname) {
        this.name = shortname;
    }

    public void setTextcolor(String textcolor) {
        this.text_color = textcolor;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

}
