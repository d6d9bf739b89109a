/*
 * Wraps the list of PortalesEstaciones entries found under the JSON key
 * "lista_portales_estaciones".
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortalesEstacionesListModel implements Serializable {

    /**
     * The empty list from the initializer lasts only until the constructor runs, because the
     * constructor then overwrites it with its argument. Passing null therefore leaves the list
     * null.
     */
    @SerializedName("lista_portales_estaciones")
    private List<PortalesEstaciones> listPortalesEstaciones=new ArrayList<>();

    public PortalesEstacionesListModel(List<PortalesEstaciones> listPortalesEstaciones) {
        this.listPortalesEstaciones = listPortalesEstaciones;
    }

    public List<PortalesEstaciones> getListPortalesEstaciones() {
        return listPortalesEstaciones;
    }

    public void setListPortalesEstaciones(List<PortalesEstaciones> listPortalesEstaciones) {
        this.listPortalesEstaciones = listPortalesEstaciones;
    }
}
