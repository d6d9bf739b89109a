/*
 * Wraps the "lista_troncales" array as a List of Troncal, which the constructor or the setter
 * replaces wholesale.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TroncalesListModel implements Serializable {

    @SerializedName("lista_troncales")
    private List<Troncal> listTroncales = new ArrayList<>();

    /**
     * The argument overwrites the empty default, so passing null leaves the list null.
     */
    public TroncalesListModel(List<Troncal> listTroncales) {
        this.listTroncales = listTroncales;
    }

    public List<Troncal> getListTroncales() {
        return listTroncales;
    }

    public void setListTroncales(List<Troncal> listTroncales) {
        this.listTroncales = listTroncales;
    }
}
