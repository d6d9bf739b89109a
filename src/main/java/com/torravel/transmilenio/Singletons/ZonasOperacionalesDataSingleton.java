package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.ZonasOperacionales;

import java.util.List;

/**
 * Hands the operational zones, and the route type they were asked for ("8", "9" or "10"), to
 * ListaZonasActivity. Both are static; null before the first set.
 */
public class ZonasOperacionalesDataSingleton {

    private static List<ZonasOperacionales> results;
    private static String optionsValue;

    public static List<ZonasOperacionales> getResults() {
        return results;
    }

    public void setResults(List<ZonasOperacionales> results) {
        ZonasOperacionalesDataSingleton.results = results;
    }

    public static String getOptionsValue() {
        return optionsValue;
    }

    public static void setOptionsValue(String optionsValue) {
        ZonasOperacionalesDataSingleton.optionsValue = optionsValue;
    }
}
