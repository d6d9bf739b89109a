package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.Question;

import java.util.ArrayList;

/**
 * Keeps the questions loaded at start (LoadEstaciones) in memory; static, null before the first
 * set.
 */
public class FaqsSingleton {

    private static ArrayList<Question> results;

    public static void setResults(ArrayList<Question> results) {
        FaqsSingleton.results = results;
    }
}
