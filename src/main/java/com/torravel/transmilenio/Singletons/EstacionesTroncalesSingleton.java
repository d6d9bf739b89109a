package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.Estaciones;

import java.util.List;

/**
 * Hands the stations of one troncal to TroncalEstacionesActivity. Static, null before the first
 * set.
 */
public class EstacionesTroncalesSingleton {

    private static List<Estaciones> results;

    public static List<Estaciones> getResults() {
        return results;
    }

    public static void setResults(List<Estaciones> results) {
        EstacionesTroncalesSingleton.results = results;
    }
}
