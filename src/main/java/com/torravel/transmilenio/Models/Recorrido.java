/*
 * Holds a named list of RecorridoItem entries parsed from the keys "nombre" and "data".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Recorrido  implements Serializable {

    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * The list stays null unless the JSON has a "data" key or setData is called, so callers must
     * check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<RecorridoItem> data = null;

    public ArrayList<RecorridoItem> getData() {
        return data;
    }

    public String getNombre() {
        return nombre;
    }

    public void setData(ArrayList<RecorridoItem> data) {
        this.data = data;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
