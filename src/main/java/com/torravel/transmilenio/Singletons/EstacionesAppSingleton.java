package com.torravel.transmilenio.Singletons;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torravel.transmilenio.Models.EstacionesAppModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * The station catalogue cache. The Context overloads keep the list and the date of its last sync
 * in the "Config" preferences (the list as JSON), so the cache outlives the process; a Context
 * read fills the list in memory from there when it is empty, and countResults counts what memory
 * holds.
 */
public class EstacionesAppSingleton {

    private static final String PREFERENCES = "Config";
    private static final String KEY_RESULTS = "estaciones";
    private static final String KEY_LAST_SYNC = "estacionesLastSync";

    private static ArrayList<EstacionesAppModel> results = new ArrayList<>();

    public static void setResults(ArrayList<EstacionesAppModel> list) {
        results = list != null ? list : new ArrayList<>();
    }

    public static void setResults(Context context, ArrayList<EstacionesAppModel> list) {
        setResults(list);
        getPreferences(context).edit().putString(KEY_RESULTS, new Gson().toJson(results)).apply();
    }

    public static ArrayList<EstacionesAppModel> getResults(Context context) {
        load(context);
        return results;
    }

    public static int countResults() {
        return results.size();
    }

    /**
     * Null when no sync was ever saved.
     */
    public static Date getSavedLastSyncConfigInPreferences(Context context) {
        load(context);
        long time = getPreferences(context).getLong(KEY_LAST_SYNC, 0);
        return time == 0 ? null : new Date(time);
    }

    public static void setSavedLastSyncConfigInPreferences(Context context, Date date) {
        getPreferences(context).edit().putLong(KEY_LAST_SYNC, date.getTime()).apply();
    }

    private static void load(Context context) {
        if (results.isEmpty() && context != null) {
            String json = getPreferences(context).getString(KEY_RESULTS, null);
            if (json != null) {
                ArrayList<EstacionesAppModel> saved = new Gson().fromJson(json, new TypeToken<ArrayList<EstacionesAppModel>>() {}.getType());
                if (saved != null) {
                    results = saved;
                }
            }
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
