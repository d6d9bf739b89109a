package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds two Alerta lists tagged "Alerta-es" and "Alerta-en". The constructor stores whatever it is
 * given, including null.
 */
public class AlertasIdiom implements Serializable {

    @a_2
    @c_2("Alerta-es")
    private ArrayList<Alerta> alertaEs;

    @a_2
    @c_2("Alerta-en")
    private ArrayList<Alerta> alertaEn;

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
