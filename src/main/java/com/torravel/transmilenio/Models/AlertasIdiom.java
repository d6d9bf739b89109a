/*
 * Holds two Alerta lists split by language key, with Spanish under "Alerta-es" and English under
 * "Alerta-en". Both are set once in the constructor and read through getters.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertasIdiom implements Serializable {

    @Expose
    @SerializedName("Alerta-es")
    private ArrayList<Alerta> alertaEs;

    @Expose
    @SerializedName("Alerta-en")
    private ArrayList<Alerta> alertaEn;

    /**
     * Both lists are kept by reference, and there are no setters, so the contents change only
     * through the lists returned by the getters.
     */
    public AlertasIdiom(ArrayList<Alerta> alertaEs, ArrayList<Alerta> alertaEn) {
        this.alertaEs = alertaEs;
        this.alertaEn = alertaEn;
    }

    public ArrayList<Alerta> getAlertaEn() {
        return alertaEn;
    }

    public ArrayList<Alerta> getAlertaEs() {
        return alertaEs;
    }

}
