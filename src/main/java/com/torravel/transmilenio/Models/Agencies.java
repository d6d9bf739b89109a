/*
 * Gson model with one value read from the JSON key "name"; being Serializable, it can go into
 * Intent extras or Bundles.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Operator of a transit line, e.g. "Transmilenio-Troncal".
 */
public class Agencies implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
