/*
 * Describes one located point: its neighbourhood, address, locality, latitude and longitude, a
 * name, and three String fields under the keys exs, hds and wks. Gson fills each field from the
 * key of the same name, and the accessors hand the values back unchanged.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TuLlave {

    @SerializedName("barrio")
    @Expose
    private String barrio;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("exs")
    @Expose
    private String exs;
    @SerializedName("hds")
    @Expose
    private String hds;
    /**
     * These are boxed Doubles, so missing coordinates are null, and unboxing one in arithmetic
     * then throws NullPointerException.
     */
    @SerializedName("latitud")
    @Expose
    private Double latitud;
    @SerializedName("localidad")
    @Expose
    private String localidad;
    @SerializedName("longitud")
    @Expose
    private Double longitud;
    /**
     * The field is typed Object, so Gson picks the Java type from the JSON value: a string gives a
     * String, a number a Double, an object a map and an array a list, while null stays null.
     * Callers must check the type before casting.
     */
    @SerializedName("nombre")
    @Expose
    private Object nombre;
    @SerializedName("wks")
    @Expose
    private String wks;

    public String getBarrio() {
        return barrio;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getExs() {
        return exs;
    }

    public String getHds() {
        return hds;
    }

    public Double getLatitud() {
        return latitud;
    }

    public String getLocalidad() {
        return localidad;
    }

    public Double getLongitud() {
        return longitud;
    }

    public Object getNombre() {
        return nombre;
    }

    public String getWks() {
        return wks;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setExs(String exs) {
        this.exs = exs;
    }

    public void setHds(String hds) {
        this.hds = hds;
    }

    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

    public void setNombre(Object nombre) {
        this.nombre = nombre;
    }

    public void setWks(String wks) {
        this.wks = wks;
    }
}
