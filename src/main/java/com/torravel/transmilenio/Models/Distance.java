package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Length of a leg or step: text as shown ("1.2 km"), value in metres.
 */
public class Distance implements Serializable {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("value")
    @Expose
    private Integer value;

    public String getText() {
        return text;
    }

    public Integer getValue() {
        return value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
