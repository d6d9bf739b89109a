package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.EstacionesQuery.Estacion;

import java.util.ArrayList;

/**
 * Hands the stops found by a search to ParaderosActivity. The list is static, so every instance
 * shares it; it is null before the first set and after clearParaderosList.
 */
public class StationsDataSingleton {

    private static ArrayList<Estacion> paraderosList;

    public static ArrayList<Estacion> getParaderosList() {
        return paraderosList;
    }

    public static void setParaderosList(ArrayList<Estacion> paraderosList) {
        StationsDataSingleton.paraderosList = paraderosList;
    }

    public static void clearParaderosList() {
        paraderosList = null;
    }
}
