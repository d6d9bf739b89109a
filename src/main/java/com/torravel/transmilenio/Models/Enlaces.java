package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;

/**
 * idRuta and tipoRuta are kept as plain Strings; nothing here parses or checks them.
 */
public class Enlaces implements Serializable {

    @a_2
    @c_2("titulo")
    private String titulo;

    @a_2
    @c_2("descripcion")
    private String descripcion;

    @a_2
    @c_2("idRuta")
    private String idRuta;

    @a_2
    @c_2("tipoRuta")
    private String tipoRuta;

    /**
     * All four arguments are Strings in the order titulo, descripcion, idRuta, tipoRuta, so
     * swapped arguments still compile.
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
