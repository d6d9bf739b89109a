package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Schedule of a route ("horarios" of a RouteItem): its service hours bands under "data".
 */
public class Horarios implements Serializable {

    @SerializedName("data")
    @Expose
    private List<Times> data;

    public List<Times> getData() {
        return data;
    }

    public void setData(List<Times> data) {
        this.data = data;
    }

}
