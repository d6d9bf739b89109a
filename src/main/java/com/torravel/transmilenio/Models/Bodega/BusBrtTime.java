package com.torravel.transmilenio.Models.Bodega;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holder with no validation or derived state. Every field starts as null, and each setter stores
 * its argument unchanged, null included.
 */
public class BusBrtTime {

    @Expose
    @SerializedName("acessiblidad")
    private String acessiblidad;

    /**
     * Boxed Double, so a missing value is null rather than 0.0. Unboxing a null into a double, for
     * example in arithmetic, throws NullPointerException.
     */
    @Expose
    @SerializedName("distancia")
    private Double distancia;

    @Expose
    @SerializedName("etiqueta")
    private String etiqueta;

    @Expose
    @SerializedName("labeltiempo")
    private String labeltiempo;

    @Expose
    @SerializedName("lasttime")
    private String lasttime;

    /**
     * Latitud and longitud are separate boxed values, so one can be null while the other is set.
     * Check both before using them together as a position.
     */
    @Expose
    @SerializedName("latitud")
    private Double latitud;

    @Expose
    @SerializedName("longitud")
    private Double longitud;

    @Expose
    @SerializedName("plan")
    private String plan;

    /**
     * Time and lasttime are kept as raw strings. Nothing here parses or compares them, so any
     * format check is up to the caller.
     */
    @Expose
    @SerializedName("time")
    private String time;

    /**
     * The vehicle id is a String, so compare it with equals, not ==.
     */
    @Expose
    @SerializedName("vehicleid")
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
