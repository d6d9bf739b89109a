package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stop, as listed under "listParadas" and passed to RoutesActivity in the "paradero" extra.
 */
public class Paraderos implements Serializable {

    @Expose
    @SerializedName("codigo")
    private String codigo;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    public String getCodigo() {
        return codigo;
    }

    public String getNombre() {
        return nombre;
    }
}
