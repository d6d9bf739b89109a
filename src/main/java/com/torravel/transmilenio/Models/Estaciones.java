/*
 * Station record with four String values (id, code, name and address), each null until set, and
 * getters and setters with no logic.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields carry SerializedName but no Expose. idEstacion pairs with the SerializedName string "id", so the field name and
 * that string differ.
 */
public class Estaciones implements Serializable{

    /**
     * The accessors follow the field name, getIdEstacion and setIdEstacion, not the key "id".
     */
    @SerializedName("id")
    private String idEstacion;

    /**
     * These fields carry no Expose annotation, so a Gson instance built to skip fields without
     * Expose would leave them null.
     */
    @SerializedName("codigo")
    private String codigo;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("direccion")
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
