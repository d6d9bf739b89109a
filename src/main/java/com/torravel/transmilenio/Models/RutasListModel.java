/*
 * Pairs the "lista_rutas" array of RouteItem with the object under the "infoParadero" key.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RutasListModel implements Serializable {

    @SerializedName("lista_rutas")
    private ArrayList<RouteItem> listRutas = new ArrayList<>();
    @SerializedName("infoParadero")
    private InfoParadero paradero;

    /**
     * Only the list is set here; paradero stays null until setParadero or Gson assigns it, and a
     * null argument replaces the empty default list with null.
     */
    public RutasListModel(ArrayList<RouteItem> listRutas) {
        this.listRutas = listRutas;
    }

    public ArrayList<RouteItem> getListRutas() {
        return listRutas;
    }

    public InfoParadero getParadero() {
        return paradero;
    }

    public void setListRutas(ArrayList<RouteItem> listRutas) {
        this.listRutas = listRutas;
    }

    public void setParadero(InfoParadero paradero) {
        this.paradero = paradero;
    }
}
