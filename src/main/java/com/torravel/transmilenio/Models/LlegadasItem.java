/*
 * Gson fills this object from one JSON arrival entry. Every value stays a String, and several Java
 * names differ from their JSON keys, so a maintainer must look up the key through the
 * @SerializedName above each field.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LlegadasItem implements Serializable {


    @SerializedName("bd_sae")
    @Expose
    private String bdsae;
    /**
     * Gson fills codigo from the key "ruta_extraida", not from a key named "codigo".
     */
    @SerializedName("ruta_extraida")
    @Expose
    private String codigo;
    @SerializedName("color_ruta")
    @Expose
    private String color;
    /**
     * distancia stays a String, so any numeric use needs parsing by the caller.
     */
    @SerializedName("distancia")
    @Expose
    private String distancia;
    /**
     * Gson fills idRuta from the key "ruta_sae".
     */
    @SerializedName("ruta_sae")
    @Expose
    private String idRuta;
    /**
     * Gson fills nombre from the key "destino_limpio".
     */
    @SerializedName("destino_limpio")
    @Expose
    private String nombre;
    /**
     * Gson fills time from the key "labelparadero". The value is passed through as text and is
     * never parsed as a time.
     */
    @SerializedName("labelparadero")
    @Expose
    private String time;

    public String getBdsae() {
        return bdsae;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getColor() {
        return color;
    }

    public String getDistancia() {
        return distancia;
    }

    public String getIdRuta() {
        return idRuta;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTime() {
        return time;
    }

    public void setBdsae(String bdsae) {
        this.bdsae = bdsae;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    public void setIdRuta(String idRuta) {
        this.idRuta = idRuta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
