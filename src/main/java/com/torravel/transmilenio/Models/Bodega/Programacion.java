/*
 * Holds one schedule row read from JSON by Gson. Each field is matched by its @SerializedName key
 * and read back through plain getters and setters, with no checks or conversion between them.
 * Every value is boxed or a String, so a key missing from the payload leaves its field null rather
 * than giving it a default.
 */
package com.torravel.transmilenio.Models.Bodega;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Programacion {

    @Expose
    @SerializedName("estacion_parada")
    private String estacion_parada;

    /**
     * Seconds arrive as an Integer, and a missing key leaves it null. Unboxing
     * getHora_teor_segundos() into an int in that case throws NullPointerException.
     */
    @Expose
    @SerializedName("hora_teor_segundos")
    private Integer hora_teor_segundos;

    @Expose
    @SerializedName("nodo")
    private String nodo;

    @Expose
    @SerializedName("nombre_parada")
    private String nombre_parada;

    @Expose
    @SerializedName("ruta")
    private String ruta;

    /**
     * ruta_extraida is read from its own key, separate from ruta. The class never derives one from
     * the other, so the two can disagree.
     */
    @Expose
    @SerializedName("ruta_extraida")
    private String ruta_extraida;

    /**
     * Kept as raw text: nothing here parses it into a number or a time, so its format is whatever
     * the JSON sent.
     */
    @Expose
    @SerializedName("tiempo_estimado")
    private String tiempo_estimado;

    /**
     * 
     * @return
     *     The estacion_parada
     */
    public String getEstacion_parada() {
        return estacion_parada;
    }

    /**
     * 
     * @return
     *     The hora_teor_segundos
     */
    public Integer getHora_teor_segundos() {
        return hora_teor_segundos;
    }

    /**
     * 
     * @return
     *     The nodo
     */
    public String getNodo() {
        return nodo;
    }

    /**
     * 
     * @return
     *     The nombre_parada
     */
    public String getNombre_parada() {
        return nombre_parada;
    }

    /**
     * 
     * @return
     *     The ruta
     */
    public String getRuta() {
        return ruta;
    }

    /**
     * 
     * @return
     *     The ruta_extraida
     */
    public String getRuta_extraida() {
        return ruta_extraida;
    }

    /**
     * 
     * @return
     *     The tiempo_estimado
     */
    public String getTiempo_estimado() {
        return tiempo_estimado;
    }

    /**
     * 
     * @param estacion_parada
     *     The estacion_parada
     */
    public void setEstacion_parada(String estacion_parada) {
        // Like every setter in this class, it stores the given value as is, null included, with no
        // validation.
        this.estacion_parada = estacion_parada;
    }

    /**
     * 
     * @param hora_teor_segundos
     *     The hora_teor_segundos
     */
    public void setHora_teor_segundos(Integer hora_teor_segundos) {
        this.hora_teor_segundos = hora_teor_segundos;
    }

    /**
     * 
     * @param nodo
     *     The nodo
     */
    public void setNodo(String nodo) {
        this.nodo = nodo;
    }

    /**
     * 
     * @param nombre_parada
     *     The nombre_parada
     */
    public void setNombre_parada(String nombre_parada) {
        this.nombre_parada = nombre_parada;
    }

    /**
     * 
     * @param ruta
     *     The ruta
     */
    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    /**
     * 
     * @param ruta_extraida
     *     The ruta_extraida
     */
    public void setRuta_extraida(String ruta_extraida) {
        this.ruta_extraida = ruta_extraida;
    }

    /**
     * 
     * @param tiempo_estimado
     *     The tiempo_estimado
     */
    public void setTiempo_estimado(String tiempo_estimado) {
        this.tiempo_estimado = tiempo_estimado;
    }

}
