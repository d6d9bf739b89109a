package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EstacionesAppListModel implements Serializable{


    /**
     * The SerializedName string is "listParadas" while the getter is getListEstaciones. The list is null
     * unless one is passed in.
     */
    @Expose
    @SerializedName("listParadas")
    private ArrayList<EstacionesAppModel> list;


    public EstacionesAppListModel(ArrayList<EstacionesAppModel> list) {
        this.list = list;
    }

    public ArrayList<EstacionesAppModel> getListEstaciones() {
        return list;
    }

}
