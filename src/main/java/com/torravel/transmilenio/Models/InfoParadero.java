/*
 * Stop information with an id, name, code, address, a list of Modulo entries, a message and an
 * other-services text, each mapped from its matching key.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InfoParadero implements Serializable{

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("codigo")
    private String codigo;

    @Expose
    @SerializedName("direccion")
    private String direccion;

    /**
     * The explicit null means an absent "modulos" key leaves no list at all, so callers check
     * before iterating.
     */
    @Expose
    @SerializedName("modulos")
    private List<Modulo> modulos = null;

    /**
     * mensaje and otrosServicios have getters but no setters and no constructor arguments, so they
     * get values only when filled from mapped data and otherwise stay null.
     */
    @Expose
    @SerializedName("mensaje")
    private String mensaje;

    /**
     * Field otrosServicios pairs with the key "otros_servicios".
     */
    @Expose
    @SerializedName("otros_servicios")
    private String otrosServicios;


    /**
     * Takes five of the seven values and stores the modulos list by reference. mensaje and
     * otrosServicios stay null.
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

    /**
     * Returns the stored list itself, or null when none was given.
     */
    public List<Modulo> getModulos() {
        return modulos;
    }

    public String getNombre() {
        return nombre;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getOtrosServicios() {
        return otrosServicios;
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
