/*
 * Holds the single object Gson finds under the JSON key "data" as a JourneyData, which callers
 * read and replace through the getter and setter.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JourneyModel  implements Serializable {

    @SerializedName("data")
    @Expose
    private JourneyData data;

    public JourneyData getData() {
        return data;
    }

    public void setData(JourneyData data) {
        this.data = data;
    }


}
