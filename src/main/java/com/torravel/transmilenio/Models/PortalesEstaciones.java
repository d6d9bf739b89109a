/*
 * Gson fills this object from one portal or station entry, all values as Strings. It has no
 * @Expose marks, so a Gson built to take only exposed fields would leave every field null.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PortalesEstaciones implements Serializable {

    @SerializedName("codigo")
    private String codigo;

    @SerializedName("color")
    private String color;

    @SerializedName("direccion")
    private String direccion;

    /**
     * Gson fills idPortalEstacion from the JSON key "id".
     */
    @SerializedName("id")
    private String idPortalEstacion;

    @SerializedName("letra")
    private String letra;

    @SerializedName("nombre")
    private String nombre;

    /**
     * Gson fills rutaMapa from "ruta_mapa". The string is only stored, and nothing here loads or
     * checks it.
     */
    @SerializedName("ruta_mapa")
    private String rutaMapa;

    /**
     * The getters and setters map one to one onto the fields, with no conversion.
     */
    public String getCodigo() {
        return codigo;
    }

    public String getColor() {
        return color;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getIdPortalEstacion() {
        return idPortalEstacion;
    }

    public String getLetra() {
        return letra;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRutaMapa() {
        return rutaMapa;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setIdPortalEstacion(String idPortalEstacion) {
        this.idPortalEstacion = idPortalEstacion;
    }

    public void setLetra(String letra) {
        this.letra = letra;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setRutaMapa(String rutaMapa) {
        this.rutaMapa = rutaMapa;
    }
}
