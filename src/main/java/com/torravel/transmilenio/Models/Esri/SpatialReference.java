/*
 * Gson model for the spatialReference object of the reply. Both codes are boxed Integers, so they
 * are null rather than 0 when the JSON omits them.
 */
package com.torravel.transmilenio.Models.Esri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpatialReference {

    @SerializedName("latestWkid")
    @Expose
    private Integer latestWkid;
    @SerializedName("wkid")
    @Expose
    private Integer wkid;


    public Integer getLatestWkid() {
        return latestWkid;
    }


    public Integer getWkid() {
        return wkid;
    }


    public void setLatestWkid(Integer latestWkid) {
        this.latestWkid = latestWkid;
    }


    public void setWkid(Integer wkid) {
        this.wkid = wkid;
    }

}
