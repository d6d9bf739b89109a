/*
 * Wraps a list of RouteItem entries mapped from the key "lista_rutas".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BuscarRutaListModel implements Serializable{

    /**
     * The constructor overwrites this empty-list initializer, so passing null leaves the field
     * null, not empty.
     */
    @SerializedName("lista_rutas")
    private ArrayList<RouteItem> lista_rutas = new ArrayList<>();

    public BuscarRutaListModel(ArrayList<RouteItem> lista_rutas) {
        this.lista_rutas = lista_rutas;
    }


    public ArrayList<RouteItem> getListaRutas() {
        return lista_rutas;
    }

    public void setListaRutas(ArrayList<RouteItem> lista_rutas) {
        this.lista_rutas = lista_rutas;
    }

}
