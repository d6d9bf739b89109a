/*
 * Holds the token string that Gson reads from the "JWT" key; it is neither parsed nor checked
 * here.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenMiZonal {

    @SerializedName("JWT")
    @Expose
    private String jWT;


    public String getJWT() {
        return jWT;
    }

    public void setJWT(String jWT) {
        this.jWT = jWT;
    }


}
