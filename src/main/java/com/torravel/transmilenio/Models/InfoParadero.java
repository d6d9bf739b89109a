package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;
import java.util.List;

public class InfoParadero implements Serializable{

    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("nombre")
    private String nombre;

    @a_2
    @c_2("codigo")
    private String codigo;

    @a_2
    @c_2("direccion")
    private String direccion;

    /**
     * Starts null rather than empty. getModulos returns null until a list is set or passed in.
     */
    @a_2
    @c_2("modulos")
    private List<Modulo> modulos = null;


    /**
     * Arguments run id, nombre, codigo, direccion. Here codigo comes after nombre, the reverse of
     * the EstacionesAppModel constructors, and all four are Strings, so a swap still compiles.
     */
    public InfoParadero(String id, String nombre, String codigo, String direccion, List<Modulo> modulos) {
        this.id = id;
        this.nombre = nombre;
        this.codigo = codigo;
        this.direccion = direccion;
        this.modulos = modulos;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getId() {
        return id;
    }

    public List<Modulo> getModulos() {
        return modulos;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setModulos(List<Modulo> modulos) {
        this.modulos = modulos;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
