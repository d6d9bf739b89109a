/*
 * Carries one route served at a station: its id, code, name, color and zone name, each kept as a
 * plain String. The constructor sets all five at once, and Gson can fill the same fields from the
 * keys "id", "codigo", "nombre", "color" and "nombre_zona". The accessors just read or overwrite
 * them.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RutaEstacion implements Serializable {

    public RutaEstacion(String idRuta, String codigo, String nombre, String color, String nombre_zona) {
        this.idRuta = idRuta;
        this.codigo = codigo;
        this.nombre = nombre;
        this.color = color;
        this.nombre_zona = nombre_zona;
    }

    /**
     * The JSON key "id" lands in idRuta, so the field can be renamed, but changing the annotation
     * value breaks parsing.
     */
    @SerializedName("id")
    private String idRuta;
    @SerializedName("codigo")
    private String codigo;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("color")
    private String color;
    @SerializedName("nombre_zona")
    private String nombre_zona;

    public String getCodigo() {
        return codigo;
    }

    public String getColor() {
        return color;
    }

    public String getIdRuta() {
        return idRuta;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombre_zona() {
        return nombre_zona;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIdRuta(String idRuta) {
        this.idRuta = idRuta;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNombre_zona(String nombre_zona) {
        this.nombre_zona = nombre_zona;
    }

    /**
     * Private, non-static inner class that pairs a convention label with start and end times as
     * text; because it is an inner class, each instance is bound to an enclosing RutaEstacion.
     */
    private class Horarios {
        /**
         * Uses the same three keys as Times, so the same JSON block fits either class.
         */
        @SerializedName("convencion")
        private String convencion;
        @SerializedName("hora_inicio")
        private String horaInicio;
        @SerializedName("hora_fin")
        private String horaFin;

        public Horarios(String convencion, String horaInicio, String horaFin) {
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
}
