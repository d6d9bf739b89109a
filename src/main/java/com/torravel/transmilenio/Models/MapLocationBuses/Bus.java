package com.torravel.transmilenio.Models.MapLocationBuses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping fields makes Bus objects serialized before the change fail to deserialize.
 */
public class Bus implements Serializable{

    @Expose
    @SerializedName("fecha")
    private String fecha;

    /**
     * Serializing a Bus whose geometry is non-null also needs Geometry to be Serializable;
     * otherwise writing it throws NotSerializableException.
     */
    @Expose
    @SerializedName("geometry")
    private Geometry geometry;

    /**
     * Id_vehiculo and viaje are primitive ints. They read 0 when never set, which cannot be told
     * apart from a real 0.
     */
    @Expose
    @SerializedName("id_vehiculo")
    private int id_vehiculo;

    @Expose
    @SerializedName("instante")
    private String instante;

    @Expose
    @SerializedName("viaje")
    private int viaje;

    /**
     * @return The fecha
     */
    public String getFecha() {
        return fecha;
    }

    /**
     * @param fecha The fecha
     */
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    /**
     * @return The geometry
     */
    public Geometry getGeometry() {
        return geometry;
    }

    /**
     * @param geometry The geometry
     */
    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    /**
     * @return The id_vehiculo
     */
    public int getId_vehiculo() {
        return id_vehiculo;
    }

    /**
     * @param id_vehiculo The id_vehiculo
     */
    public void setId_vehiculo(int id_vehiculo) {
        this.id_vehiculo = id_vehiculo;
    }

    /**
     * @return The instante
     */
    public String getInstante() {
        return instante;
    }

    /**
     * @param instante The instante
     */
    public void setInstante(String instante) {
        this.instante = instante;
    }

    /**
     * @return The viaje
     */
    public int getViaje() {
        return viaje;
    }

    /**
     * @param viaje The viaje
     */
    public void setViaje(int viaje) {
        this.viaje = viaje;
    }

}
