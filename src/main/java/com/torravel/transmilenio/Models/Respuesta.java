package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a Question; texto may hold HTML.
 */
public class Respuesta implements Serializable {

    @SerializedName("texto")
    @Expose
    private String texto;

    public String getTexto() {
        return texto;
    }

}
