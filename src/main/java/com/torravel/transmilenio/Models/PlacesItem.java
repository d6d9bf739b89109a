package com.torravel.transmilenio.Models;

/**
 * A place offered by the place search: filled by hand from the Bodega places reply, the saved
 * home/office places or the trip history. tipo ("BRT", "zonal", "Dual", "osm", "GooglePlace",
 * "home", "office", "historial"...) chooses the row icon.
 */
public class PlacesItem {

    private String nombre;
    private String direccion;
    private String tipo;
    private double latitud;
    private double longitud;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
