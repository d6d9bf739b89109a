/*
 * Wraps the "statuses" array of the reply as a list of TwittersModel. There is no setter, so the
 * list is set only by the constructor or by Gson.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/*
    Lista de Twitters que se obtienen del servicio
 */

public class TwittersListModel implements Serializable {

    @SerializedName("statuses")
    @Expose
    private ArrayList<TwittersModel> listTwitters;

    public TwittersListModel(ArrayList<TwittersModel> listTwitters) {
        this.listTwitters = listTwitters;
    }

    public ArrayList<TwittersModel> getListTwitters() {
        return listTwitters;
    }

}
