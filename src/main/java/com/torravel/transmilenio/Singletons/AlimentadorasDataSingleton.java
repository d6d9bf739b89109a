package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.PortalesEstaciones;

import java.util.List;

/**
 * Hands the feeder portals to AlimentadorasActivity. The list is static, so the instance made by
 * the writer and the one from getInstance share it; it is null before the first set.
 */
public class AlimentadorasDataSingleton {

    private static final AlimentadorasDataSingleton alimentadorasData = new AlimentadorasDataSingleton();
    private static List<PortalesEstaciones> results;

    public static AlimentadorasDataSingleton getInstance() {
        return alimentadorasData;
    }

    public List<PortalesEstaciones> getResults() {
        return results;
    }

    public void setResults(List<PortalesEstaciones> results) {
        AlimentadorasDataSingleton.results = results;
    }
}
