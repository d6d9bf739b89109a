package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpModel implements Serializable{


    /**
     * The field is named question but holds the list tagged "Help". It is null unless supplied.
     */
    @a_2
    @c_2("Help")
    private ArrayList<Question> question;

    public HelpModel(ArrayList<Question> question) {
        this.question = question;
    }

    public ArrayList<Question> getQuestion() {
        return question;
    }

}
