/*
 * Holds one zonal stop: its two coordinates, address, name, accessibility text and routes. The
 * object can come from Gson parsing, from the setters, or from the six-argument constructor.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiZonalCenefa implements Serializable {

    @SerializedName("accesibilidad")
    @Expose
    private String accesibilidad;
    /**
     * The coordinates are boxed Doubles, so they stay null when the key is missing. Unboxing them
     * in arithmetic would then throw NullPointerException.
     */
    @SerializedName("coordx")
    @Expose
    private Double coordx;
    @SerializedName("coordy")
    @Expose
    private Double coordy;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * All routes arrive as one String, and nothing here splits it.
     */
    @SerializedName("rutas")
    @Expose
    private String rutas;


    /**
     * A no-argument constructor leaves every field null, and the object is then filled by the
     * setters or by Gson.
     */
    public MiZonalCenefa(){

    }

    public String getAccesibilidad() {
        return accesibilidad;
    }

    public Double getCoordx() {
        return coordx;
    }

    public Double getCoordy() {
        return coordy;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRutas() {
        return rutas;
    }

    public void setAccesibilidad(String accesibilidad) {
        this.accesibilidad = accesibilidad;
    }

    public void setCoordx(Double coordx) {
        this.coordx = coordx;
    }

    public void setCoordy(Double coordy) {
        this.coordy = coordy;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setRutas(String rutas) {
        this.rutas = rutas;
    }

    /**
     * The argument order (coordx, coordy, direccion, nombre, accesibilidad, rutas) differs from
     * the field order. Swapping two String arguments still compiles but puts the values in the
     * wrong fields.
     */
    public MiZonalCenefa(Double coordx, Double coordy, String direccion, String nombre, String accesibilidad, String rutas) {
        this.coordx = coordx;
        this.coordy = coordy;
        this.direccion = direccion;
        this.nombre = nombre;
        this.accesibilidad = accesibilidad;
        this.rutas = rutas;
    }
}
