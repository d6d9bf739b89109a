package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;
import java.util.ArrayList;

public class EstacionesAppListModel implements Serializable{


    /**
     * The c_2 string is "listParadas" while the getter is getListEstaciones. The list is null
     * unless one is passed in.
     */
    @a_2
    @c_2("listParadas")
    private ArrayList<EstacionesAppModel> list;


    public EstacionesAppListModel(ArrayList<EstacionesAppModel> list) {
        this.list = list;
    }

    public ArrayList<EstacionesAppModel> getListEstaciones() {
        return list;
    }

}
