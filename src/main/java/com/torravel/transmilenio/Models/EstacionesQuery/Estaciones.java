/*
 * Wraps a station list payload: Gson fills count and the list stored under the capitalised key
 * "Estaciones", and callers read both through getters.
 */
package com.torravel.transmilenio.Models.EstacionesQuery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Estaciones {

    @Expose
    @SerializedName("count")
    private Integer count;

    /**
     * Starts as an empty list, so a payload without this key still gives a non-null list;
     * setEstaciones can replace it with null. count is never checked against the list size.
     */
    @Expose
    @SerializedName("Estaciones")
    private List<Estacion> estaciones = new ArrayList<Estacion>();

    /**
     * 
     * @return
     *     The count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * 
     * @return
     *     The estaciones
     */
    public List<Estacion> getEstaciones() {
        return estaciones;
    }

    /**
     * 
     * @param count
     *     The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * 
     * @param estaciones
     *     The Estaciones
     */
    public void setEstaciones(List<Estacion> estaciones) {
        this.estaciones = estaciones;
    }

}
