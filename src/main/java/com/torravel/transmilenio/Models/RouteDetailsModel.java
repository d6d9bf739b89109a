/*
 * Gson fills this object from a route-detail JSON object. It keeps the route itself, its type, two
 * Recorrido lists, its origin and destination stations, and a map value.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteDetailsModel implements Serializable {

    /**
     * The route item sits under the JSON key "0", which Gson treats as a literal object key, not
     * as an array index.
     */
    @SerializedName("0")
    @Expose
    private RouteItem routeItem;

    @SerializedName("tipoRuta")
    @Expose
    private String tipoRuta;

    /**
     * recorrido and recorrido2 come from different keys and are independent. Either one can be
     * null when its key is missing.
     */
    @SerializedName("recorrido2")
    @Expose
    private Recorrido recorrido2;

    @SerializedName("recorrido")
    @Expose
    private Recorrido recorrido;

    @SerializedName("estacion_origen")
    @Expose
    private String estacionOrigen;

    @SerializedName("estacion_destino")
    @Expose
    private String estacionDestino;

    /**
     * mapaRuta is only stored as a String.
     */
    @SerializedName("mapa_ruta")
    @Expose
    private String mapaRuta;

    public String getEstacionDestino() {
        return estacionDestino;
    }

    public String getEstacionOrigen() {
        return estacionOrigen;
    }

    public String getMapaRuta() {
        return mapaRuta;
    }

    public Recorrido getRecorrido() {
        return recorrido;
    }

    public Recorrido getRecorrido2() {
        return recorrido2;
    }

    /**
     * Returns null when the JSON has no "0" key.
     */
    public RouteItem getRouteItem() {
        return routeItem;
    }

    public String getTipoRuta() {
        return tipoRuta;
    }

    public void setEstacionDestino(String estacionDestino) {
        this.estacionDestino = estacionDestino;
    }

    public void setEstacionOrigen(String estacionOrigen) {
        this.estacionOrigen = estacionOrigen;
    }

    public void setMapaRuta(String mapaRuta) {
        this.mapaRuta = mapaRuta;
    }

    public void setRecorrido(Recorrido recorrido) {
        this.recorrido = recorrido;
    }

    public void setRecorrido2(Recorrido recorrido2) {
        this.recorrido2 = recorrido2;
    }

    public void setRouteItem(RouteItem routeItem) {
        this.routeItem = routeItem;
    }

    public void setTipoRuta(String tipoRuta) {
        this.tipoRuta = tipoRuta;
    }

}
