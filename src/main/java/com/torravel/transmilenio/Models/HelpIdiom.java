package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds two Question lists tagged "Help-es" and "Help-en". The constructor stores both as given,
 * including null.
 */
public class HelpIdiom implements Serializable {

    @a_2
    @c_2("Help-es")
    private ArrayList<Question> helpEs;

    @a_2
    @c_2("Help-en")
    private ArrayList<Question> helpEn;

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
