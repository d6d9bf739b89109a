/*
 * Keeps one JourneyModel for the whole process. journeyModel is static, so every accessor on any
 * instance reads or writes that single field, and getInstance only hands out the eager shared
 * handle.
 */
package com.torravel.transmilenio.Singletons;

import com.torravel.transmilenio.Models.JourneyModel;

public class JourneyDataSingleton {

    private static final JourneyDataSingleton journeyData = new JourneyDataSingleton();
    private static JourneyModel journeyModel;

    public static JourneyDataSingleton getInstance() {
        return journeyData;
    }

    /**
     * After this call, getJourneyModel returns null until the next set, so readers must handle
     * null.
     */
    public void clearJourneyModel(){
        journeyModel = null;
    }

    public JourneyModel getJourneyModel() {
        return journeyModel;
    }

    public void setJourneyModel(JourneyModel journeyModel) {
        JourneyDataSingleton.journeyModel = journeyModel;
    }
}
