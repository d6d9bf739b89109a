package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.Troncal;

import java.util.List;

/**
 * Hands the troncal list to TroncalesActivity. Static, null before the first set and after
 * clearTronalesData.
 */
public class TroncalesDataSingleton {

    private static List<Troncal> results;

    public static List<Troncal> getResults() {
        return results;
    }

    public static void setResults(List<Troncal> results) {
        TroncalesDataSingleton.results = results;
    }

    public static void clearTronalesData() {
        results = null;
    }
}
