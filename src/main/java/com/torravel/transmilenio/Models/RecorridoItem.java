/*
 * Gson fills this object from one stop entry of a route. Every value stays a String, and some
 * fields use JSON key names that differ from the Java names.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecorridoItem implements Serializable {

    @SerializedName("codigo")
    @Expose
    private String codigo;
    /**
     * The coordinate is kept as a single String. Nothing here splits it into numbers.
     */
    @SerializedName("coordenada")
    @Expose
    private String coordenada;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("multiple")
    @Expose
    private String multiple;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Gson fills nombreTroncal from the JSON key "nombre_troncal".
     */
    @SerializedName("nombre_troncal")
    @Expose
    private String nombreTroncal;
    @SerializedName("parada")
    @Expose
    private String parada;
    /**
     * tipoParada and tipoParadaF come from two different keys, "tipo_parada" and "tipoParada".
     * Gson fills each one separately, so one can be set while the other stays null.
     */
    @SerializedName("tipo_parada")
    @Expose
    private String tipoParada;
    @SerializedName("tipoParada")
    @Expose
    private String tipoParadaF;
    @SerializedName("vagon")
    @Expose
    private String vagon;

    public String getCodigo() {
        return codigo;
    }

    public String getCoordenada() {
        return coordenada;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getId() {
        return id;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombreTroncal() {
        return nombreTroncal;
    }

    public String getParada() {
        return parada;
    }

    /**
     * Returns only the value from "tipo_parada". For the value from "tipoParada", use
     * getTipoParadaF.
     */
    public String getTipoParada() {
        return tipoParada;
    }

    public String getTipoParadaF() {
        return tipoParadaF;
    }

    /**
     * The getters return the stored strings unchanged. Any value whose key was missing is null.
     */
    public String getVagon() {
        return vagon;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCoordenada(String coordenada) {
        this.coordenada = coordenada;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNombreTroncal(String nombreTroncal) {
        this.nombreTroncal = nombreTroncal;
    }

    public void setParada(String parada) {
        this.parada = parada;
    }

    public void setTipoParada(String tipoParada) {
        this.tipoParada = tipoParada;
    }

    public void setTipoParadaF(String tipoParadaF) {
        this.tipoParadaF = tipoParadaF;
    }

    public void setVagon(String vagon) {
        this.vagon = vagon;
    }

}
