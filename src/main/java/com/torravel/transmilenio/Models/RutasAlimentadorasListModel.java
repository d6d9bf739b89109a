/*
 * Wraps the "lista_rutas" array of RouteItem objects; the constructor and the setter both replace
 * the whole list.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RutasAlimentadorasListModel implements Serializable {

    @SerializedName("lista_rutas")
    private ArrayList<RouteItem> listaRutasAlimentadoras = new ArrayList<>();

    /**
     * The passed list replaces the empty default outright, so a null argument leaves the field
     * null.
     */
    public RutasAlimentadorasListModel(ArrayList<RouteItem> listaRutasAlimentadoras) {
        this.listaRutasAlimentadoras = listaRutasAlimentadoras;
    }

    public ArrayList<RouteItem> getListaRutasAlimentadoras() {
        return listaRutasAlimentadoras;
    }

    public void setListaRutasAlimentadoras(ArrayList<RouteItem> listaRutasAlimentadoras) {
        this.listaRutasAlimentadoras = listaRutasAlimentadoras;
    }
}
