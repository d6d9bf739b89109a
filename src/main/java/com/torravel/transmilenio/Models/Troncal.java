/*
 * Holds a trunk line record: a color, an id, a letter, a name and a path to a PDF scheme, each
 * kept as a String from the key shown on its field. Gson writes the fields directly and the
 * accessors add no checks, so a missing key simply yields null.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Troncal implements Serializable {

    @SerializedName("color")
    private String color;
    @SerializedName("id")
    private String idTroncal;
    @SerializedName("letra")
    private String letra;
    @SerializedName("nombre")
    private String nombre;
    /**
     * Stored as text only; nothing here opens or checks the referenced PDF.
     */
    @SerializedName("ruta_esquema_pdf")
    private String rutaEsquemaPDF;


    public String getColor() {
        return color;
    }

    public String getIdTroncal() {
        return idTroncal;
    }

    public String getLetra() {
        return letra;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRutaEsquemaPDF() {
        return rutaEsquemaPDF;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIdTroncal(String idTroncal) {
        this.idTroncal = idTroncal;
    }

    public void setLetra(String letra) {
        this.letra = letra;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setRutaEsquemaPDF(String rutaEsquemaPDF) {
        this.rutaEsquemaPDF = rutaEsquemaPDF;
    }

}
