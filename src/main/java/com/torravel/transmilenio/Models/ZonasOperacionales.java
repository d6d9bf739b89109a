/*
 * Holds an operational zone: an id, a name and a value under the key "cantiad". All three are
 * Strings that Gson fills and the accessors return unchanged.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZonasOperacionales implements Serializable {

    /**
     * The key must be spelled "cantiad" exactly as in the JSON; Gson does not match near
     * spellings.
     */
    @SerializedName("cantiad")
    private String cantiad;
    @SerializedName("id")
    private String idZona;
    @SerializedName("nombre")
    private String nombre;

    public String getCantiad() {
        return cantiad;
    }

    public String getIdZona() {
        return idZona;
    }

    public String getNombre() {
        return nombre;
    }

    public void setCantiad(String cantiad) {
        this.cantiad = cantiad;
    }

    public void setIdZona(String idZona) {
        this.idZona = idZona;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
