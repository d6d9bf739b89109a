/*
 * Link entry with four String values (title, description, route id and route type), mapped from
 * matching keys and passed in together through the only constructor.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Enlaces implements Serializable {

    @Expose
    @SerializedName("titulo")
    private String titulo;

    @Expose
    @SerializedName("descripcion")
    private String descripcion;

    @Expose
    @SerializedName("idRuta")
    private String idRuta;

    @Expose
    @SerializedName("tipoRuta")
    private String tipoRuta;

    /**
     * There is no no-argument constructor, so every value arrives here, null arguments included.
     * The setters below can replace any of them later.
     */
    public Enlaces(String titulo, String descripcion, String idRuta, String tipoRuta) {
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.idRuta = idRuta;
        this.tipoRuta = tipoRuta;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * The route id is a String, so callers compare ids with equals, not ==.
     */
    public String getIdRuta() {
        return idRuta;
    }

    public String getTipoRuta() {
        return tipoRuta;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdRuta(String idRuta) {
        this.idRuta = idRuta;
    }

    public void setTipoRuta(String tipoRuta) {
        this.tipoRuta = tipoRuta;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

}
