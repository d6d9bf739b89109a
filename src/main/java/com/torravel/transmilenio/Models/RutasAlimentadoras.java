/*
 * Has the same shape as RutaEstacion: a route's id, code, name, color and zone name as Strings.
 * The constructor sets them together, or Gson sets them from the matching keys, and the accessors
 * are plain. No validation happens, so any field is null when its key is missing from the JSON.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RutasAlimentadoras implements Serializable {

    public RutasAlimentadoras(String idRuta, String codigo, String nombre, String color, String nombre_zona) {
        this.idRuta = idRuta;
        this.codigo = codigo;
        this.nombre = nombre;
        this.color = color;
        this.nombre_zona = nombre_zona;
    }

    /**
     * "id" is stored as idRuta; only the annotation value has to match the reply.
     */
    @SerializedName("id")
    private String idRuta;
    @SerializedName("codigo")
    private String codigo;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("color")
    private String color;
    @SerializedName("nombre_zona")
    private String nombre_zona;

    public String getCodigo() {
        return codigo;
    }

    public String getColor() {
        return color;
    }

    public String getIdRuta() {
        return idRuta;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombre_zona() {
        return nombre_zona;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIdRuta(String idRuta) {
        this.idRuta = idRuta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNombre_zona(String nombre_zona) {
        this.nombre_zona = nombre_zona;
    }
}
