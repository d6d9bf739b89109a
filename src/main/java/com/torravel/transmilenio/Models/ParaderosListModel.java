/*
 * Wraps a map of stops, keyed by String, that Gson reads from the JSON key "listParadas".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ParaderosListModel implements Serializable {

    /**
     * Declaring a LinkedHashMap keeps the entries in insertion order, so the stops iterate in the
     * order they were added. The field has package access, so classes in this package can read it
     * directly.
     */
    @SerializedName("listParadas")
    @Expose
    LinkedHashMap<String, Paraderos> mapParaderos;

    public ParaderosListModel(LinkedHashMap<String, Paraderos> mapParaderos){
        this.mapParaderos=mapParaderos;
    }

    public LinkedHashMap<String, Paraderos> getMapParaderos() {
        return mapParaderos;
    }

    public void setMapParaderos(LinkedHashMap<String, Paraderos> mapParaderos) {
        this.mapParaderos = mapParaderos;
    }

}
