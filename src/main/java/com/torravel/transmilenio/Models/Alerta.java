/*
 * Mutable alert record that holds eight values behind getters and setters with no checks or logic.
 * It implements Serializable, so instances can go through Java serialization.
 */
package com.torravel.transmilenio.Models;

import java.io.Serializable;

/**
 * Plain Serializable bean. Unlike most models here, it carries no @Expose or @SerializedName annotations, and its
 * field names keep their underscores as written.
 */
public class Alerta implements Serializable {

    private String id;
    private String tipo;
    /**
     * This is a primitive int, so it reads 0 until it is set, while the seven String fields read
     * null.
     */
    private int estado_android;
    private String titulo;
    private String fecha;
    private String texto_android;
    private String link;
    private String texto_boton;


    public int getEstado_android() {
        return estado_android;
    }

    public String getFecha() {
        return fecha;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTexto_android() {
        return texto_android;
    }

    public String getTexto_boton() {
        return texto_boton;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    /**
     * The setter stores any int as given, with no range check.
     */
    public void setEstado_android(int estado_android) {
        this.estado_android = estado_android;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTexto_android(String texto_android) {
        this.texto_android = texto_android;
    }

    public void setTexto_boton(String texto_boton) {
        this.texto_boton = texto_boton;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Like every setter here, it stores the String unchanged, null included.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

}
