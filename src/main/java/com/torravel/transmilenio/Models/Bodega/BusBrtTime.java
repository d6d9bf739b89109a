package com.torravel.transmilenio.Models.Bodega;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

/**
 * Holder with no validation or derived state. Every field starts as null, and each setter stores
 * its argument unchanged, null included.
 */
public class BusBrtTime {

    @a_2
    @c_2("acessiblidad")
    private String acessiblidad;

    /**
     * Boxed Double, so a missing value is null rather than 0.0. Unboxing a null into a double, for
     * example in arithmetic, throws NullPointerException.
     */
    @a_2
    @c_2("distancia")
    private Double distancia;

    @a_2
    @c_2("etiqueta")
    private String etiqueta;

    @a_2
    @c_2("labeltiempo")
    private String labeltiempo;

    @a_2
    @c_2("lasttime")
    private String lasttime;

    /**
     * Latitud and longitud are separate boxed values, so one can be null while the other is set.
     * Check both before using them together as a position.
     */
    @a_2
    @c_2("latitud")
    private Double latitud;

    @a_2
    @c_2("longitud")
    private Double longitud;

    @a_2
    @c_2("plan")
    private String plan;

    /**
     * Time and lasttime are kept as raw strings. Nothing here parses or compares them, so any
     * format check is up to the caller.
     */
    @a_2
    @c_2("time")
    private String time;

    /**
     * The vehicle id is a String, so compare it with equals, not ==.
     */
    @a_2
    @c_2("vehicleid")
    private String vehicleid;

    /**
     * 
     * @return
     *     The acessiblidad
     */
    public String getAcessiblidad() {
        return acessiblidad;
    }

    /**
     * 
     * @return
     *     The distancia
     */
    public Double getDistancia() {
        return distancia;
    }

    /**
     * 
     * @return
     *     The etiqueta
     */
    public String getEtiqueta() {
        return etiqueta;
    }

    /**
     * 
     * @return
     *     The labeltiempo
     */
    public String getLabeltiempo() {
        return labeltiempo;
    }

    /**
     * 
     * @return
     *     The lasttime
     */
    public String getLasttime() {
        return lasttime;
    }

    /**
     * 
     * @return
     *     The latitud
     */
    public Double getLatitud() {
        return latitud;
    }

    /**
     * 
     * @return
     *     The longitud
     */
    public Double getLongitud() {
        return longitud;
    }

    /**
     * 
     * @return
     *     The plan
     */
    public String getPlan() {
        return plan;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return time;
    }

    /**
     * 
     * @return
     *     The vehicleid
     */
    public String getVehicleid() {
        return vehicleid;
    }

    /**
     * 
     * @param acessiblidad
     *     The acessiblidad
     */
    public void setAcessiblidad(String acessiblidad) {
        this.acessiblidad = acessiblidad;
    }

    /**
     * 
     * @param distancia
     *     The distancia
     */
    public void setDistancia(Double distancia) {
        this.distancia = distancia;
    }

    /**
     * 
     * @param etiqueta
     *     The etiqueta
     */
    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    /**
     * 
     * @param labeltiempo
     *     The labeltiempo
     */
    public void setLabeltiempo(String labeltiempo) {
        this.labeltiempo = labeltiempo;
    }

    /**
     * 
     * @param lasttime
     *     The lasttime
     */
    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * 
     * @param latitud
     *     The latitud
     */
    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    /**
     * 
     * @param longitud
     *     The longitud
     */
    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

    /**
     * 
     * @param plan
     *     The plan
     */
    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 
     * @param vehicleid
     *     The vehicleid
     */
    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

}
