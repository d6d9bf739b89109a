/*
 * Holds a convention label plus start and end times, all as Strings from "convencion",
 * "hora_inicio" and "hora_fin". The times are never parsed, so comparing them is up to the caller.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Times implements Serializable {

    @Expose
    @SerializedName("convencion")
    private String convencion;
    @Expose
    @SerializedName("hora_inicio")
    private String horaInicio;
    @Expose
    @SerializedName("hora_fin")
    private String horaFin;

    /**
     * Because this is its only constructor, the class has no no-argument one; building it by hand
     * needs all three values, though any of them may be null.
     */
    public Times(String convencion, String horaInicio, String horaFin) {
        this.convencion = convencion;
        this.horaInicio = horaInicio;
        this.horaFin = horaFin;
    }

    public String getConvencion() {
        return convencion;
    }

    public String getHoraFin() {
        return horaFin;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setConvencion(String convencion) {
        this.convencion = convencion;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }
}
