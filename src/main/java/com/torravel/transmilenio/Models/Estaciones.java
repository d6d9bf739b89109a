package com.torravel.transmilenio.Models;

import com.google.gson.w.c_2;

import java.io.Serializable;

/**
 * Fields carry c_2 but no a_2. idEstacion pairs with the c_2 string "id", so the field name and
 * that string differ.
 */
public class Estaciones implements Serializable{

    @c_2("id")
    private String idEstacion;

    @c_2("codigo")
    private String codigo;

    @c_2("nombre")
    private String nombre;

    @c_2("direccion")
    private String direccion;


    public String getCodigo() {
        return codigo;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getIdEstacion() {
        return idEstacion;
    }

    public String getNombre() {
        return nombre;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setIdEstacion(String idEstacion) {
        this.idEstacion = idEstacion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
