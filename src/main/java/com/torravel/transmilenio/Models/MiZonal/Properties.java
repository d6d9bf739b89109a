/*
 * Plain Serializable bean for one record's properties. It carries vehicle, position, distance and
 * time values plus a catch-all map. No field has a name annotation, so a field-name-based mapper
 * such as Gson binds each field to the JSON key spelled exactly the same, underscore included
 * (id_vehiculo). Wrapper types keep absent values as null instead of 0.
 */
package com.torravel.transmilenio.Models.MiZonal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Properties implements Serializable
{

    private String accesibilidad;
    private String geom;
    private Integer id_vehiculo;
    private String etiqueta;
    private Double distancia;
    private Integer proxserv;
    private Integer coordy;
    private Double diff;

    /**
     * poscenefa, posicion and posmax are boxed Integers, so an unboxing comparison on a missing
     * value throws NullPointerException.
     */
    private Integer poscenefa;
    private Integer id;
    private String time;
    private String lasttime;
    private Integer coordx;
    private Integer posicion;
    private Integer posmax;
    private String popupContent;

    /**
     * Starts empty and changes only through setAdditionalProperty. Nothing here copies unknown
     * JSON keys into it. It is not transient, so Java serialization writes it out, and every
     * stored value must itself be Serializable or writeObject fails with NotSerializableException.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Fixed so that serialized instances stay readable. Changing it makes previously written
     * objects fail to load with InvalidClassException.
     */
    private final static long serialVersionUID = -1503924430785290298L;

    public String getAccesibilidad() {
        return accesibilidad;
    }

    /**
     * Returns the live map, not a copy, so a caller's puts and removes change this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public Integer getCoordx() {
        return coordx;
    }

    public Integer getCoordy() {
        return coordy;
    }

    public Double getDiff() {
        return diff;
    }

    public Double getDistancia() {
        return distancia;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public String getGeom() {
        return geom;
    }

    public Integer getId() {
        return id;
    }

    public Integer getId_vehiculo() {
        return id_vehiculo;
    }

    public String getLasttime() {
        return lasttime;
    }
    public String getPopupContent() {
        return popupContent;
    }

    public Integer getPoscenefa() {
        return poscenefa;
    }

    public Integer getPosicion() {
        return posicion;
    }

    public Integer getPosmax() {
        return posmax;
    }

    public Integer getProxserv() {
        return proxserv;
    }

    public String getTime() {
        return time;
    }

    public void setAccesibilidad(String accesibilidad) {
        this.accesibilidad = accesibilidad;
    }

    /**
     * Putting a name that is already present replaces the earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setCoordx(Integer coordx) {
        this.coordx = coordx;
    }

    public void setCoordy(Integer coordy) {
        this.coordy = coordy;
    }

    public void setDiff(Double diff) {
        this.diff = diff;
    }

    public void setDistancia(Double distancia) {
        this.distancia = distancia;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public void setGeom(String geom) {
        this.geom = geom;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setId_vehiculo(Integer id_vehiculo) {
        this.id_vehiculo = id_vehiculo;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public void setPoscenefa(Integer poscenefa) {
        this.poscenefa = poscenefa;
    }

    public void setPosicion(Integer posicion) {
        this.posicion = posicion;
    }

    public void setPosmax(Integer posmax) {
        this.posmax = posmax;
    }

    public void setProxserv(Integer proxserv) {
        this.proxserv = proxserv;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
