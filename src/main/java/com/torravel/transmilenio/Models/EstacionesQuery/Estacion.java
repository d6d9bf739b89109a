package com.torravel.transmilenio.Models.EstacionesQuery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holder with nine string values and no validation. Every field starts as null, and each setter
 * stores its argument unchanged.
 */
public class Estacion {

    @Expose
    @SerializedName("codigo")
    private String codigo;

    @Expose
    @SerializedName("color")
    private String color;

    /**
     * The coordinate is one string. Nothing here splits it into parts, so callers parse it
     * themselves and must handle null.
     */
    @Expose
    @SerializedName("coordenada")
    private String coordenada;

    @Expose
    @SerializedName("direccion")
    private String direccion;

    /**
     * Id is a String, not a number, so compare it with equals rather than ==.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    /**
     * The annotation string tipo_estacion differs from the field name tipoEstacion, and the
     * accessors follow the field name. The same holds for tipo_parada and tipoParada below.
     */
    @Expose
    @SerializedName("tipo_estacion")
    private String tipoEstacion;

    @Expose
    @SerializedName("tipo_parada")
    private String tipoParada;

    @Expose
    @SerializedName("troncal")
    private String troncal;

    /**
     * 
     * @return
     *     The codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * 
     * @return
     *     The color
     */
    public String getColor() {
        return color;
    }

    /**
     * 
     * @return
     *     The coordenada
     */
    public String getCoordenada() {
        return coordenada;
    }

    /**
     * 
     * @return
     *     The direccion
     */
    public String getDireccion() {
        return direccion;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @return
     *     The nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * 
     * @return
     *     The tipoEstacion
     */
    public String getTipoEstacion() {
        return tipoEstacion;
    }

    /**
     * 
     * @return
     *     The tipoParada
     */
    public String getTipoParada() {
        return tipoParada;
    }

    /**
     * 
     * @return
     *     The troncal
     */
    public String getTroncal() {
        return troncal;
    }

    /**
     * 
     * @param codigo
     *     The codigo
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * 
     * @param color
     *     The color
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 
     * @param coordenada
     *     The coordenada
     */
    public void setCoordenada(String coordenada) {
        this.coordenada = coordenada;
    }

    /**
     * 
     * @param direccion
     *     The direccion
     */
    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @param nombre
     *     The nombre
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * 
     * @param tipoEstacion
     *     The tipoEstacion
     */
    public void setTipoEstacion(String tipoEstacion) {
        this.tipoEstacion = tipoEstacion;
    }

    /**
     * 
     * @param tipoParada
     *     The tipoParada
     */
    public void setTipoParada(String tipoParada) {
        this.tipoParada = tipoParada;
    }

    /**
     * 
     * @param troncal
     *     The troncal
     */
    public void setTroncal(String troncal) {
        this.troncal = troncal;
    }

}
