/*
 * Wraps one list of Question entries read from the key "Help", set only through the constructor.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpModel implements Serializable{


    @Expose
    @SerializedName("Help")
    private ArrayList<Question> question;

    public HelpModel(ArrayList<Question> question) {
        this.question = question;
    }

    /**
     * Returns the stored list itself, with no copy made here.
     */
    public ArrayList<Question> getQuestion() {
        return question;
    }

}
