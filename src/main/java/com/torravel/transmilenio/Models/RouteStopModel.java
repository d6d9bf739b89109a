/*
 * Holds a stop's InfoParadero together with the routes serving it, keyed by String, both parsed by
 * Gson.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class RouteStopModel implements Serializable {

    @SerializedName("infoParadero")
    private InfoParadero infoParadero;

    /**
     * A LinkedHashMap keeps the routes in insertion order. The field has package access, so
     * classes in this package can reach it without the getter.
     */
    @SerializedName("lista_rutas")
    LinkedHashMap<String, RouteItem> listaRutas;

    public InfoParadero getInfoParadero() {
        return infoParadero;
    }

    public LinkedHashMap<String, RouteItem> getListaRutas() {
        return listaRutas;
    }

    public void setInfoParadero(InfoParadero infoParadero) {
        this.infoParadero = infoParadero;
    }

    public void setListaRutas(LinkedHashMap<String, RouteItem> listaRutas) {
        this.listaRutas = listaRutas;
    }
}
