/*
 * Holds two Question lists split by language key, "Help-es" and "Help-en". Both are set only in
 * the constructor and read through getters.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpIdiom implements Serializable {

    @Expose
    @SerializedName("Help-es")
    private ArrayList<Question> helpEs;

    @Expose
    @SerializedName("Help-en")
    private ArrayList<Question> helpEn;

    /**
     * Both lists are kept by reference, and there are no setters.
     */
    public HelpIdiom(ArrayList<Question> helpEs, ArrayList<Question> helpEn) {
        this.helpEs = helpEs;
        this.helpEn = helpEn;
    }

    public ArrayList<Question> getHelpEn() {
        return helpEn;
    }

    public ArrayList<Question> getHelpEs() {
        return helpEs;
    }

}
