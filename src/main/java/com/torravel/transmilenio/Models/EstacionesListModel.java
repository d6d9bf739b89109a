/*
 * Wraps a List of Estaciones mapped from the key "lista_estaciones".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EstacionesListModel implements Serializable{


    /**
     * The constructor argument replaces this empty list, so a null argument leaves the field null.
     * Any List implementation is accepted.
     */
    @SerializedName("lista_estaciones")
    private List<Estaciones> listaEstaciones = new ArrayList<>();



    public EstacionesListModel(List<Estaciones> listaEstaciones) {
        this.listaEstaciones = listaEstaciones;
    }

    public List<Estaciones> getListaEstaciones() {
        return listaEstaciones;
    }

    public void setListaEstaciones(List<Estaciones> listaEstaciones) {
        this.listaEstaciones = listaEstaciones;
    }


}
