/*
 * Holds one question: its id, text, parent number and Respuesta.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question  implements Serializable {

    @SerializedName("respuesta")
    @Expose
    private Respuesta respuesta;

    private int parent;

    private String id;

    private String texto;

    public String getId() {
        return id;
    }

    public int getParent() {
        return parent;
    }

    public Respuesta getRespuesta() {
        return respuesta;
    }

    public String getTexto() {
        return texto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setRespuesta(Respuesta respuesta) {
        this.respuesta = respuesta;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

}
