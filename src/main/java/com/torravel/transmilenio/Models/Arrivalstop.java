package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;

/**
 * A name plus an ArrivalLocation. Both stay null until set.
 */
public class Arrivalstop implements Serializable {

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("location")
    private ArrivalLocation location;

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
