/*
 * Saved trip between two points, each held as a name String and a coordinate String, plus an int
 * key. All values are read and written through plain getters and setters.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryTrip implements Serializable {

    /**
     * Unlike the point and coordinate fields, key carries no Expose or SerializedName. It is set only through
     * the five-argument constructor or setKey.
     */
    private int key;

    @Expose
    @SerializedName("puntoA")
    private String puntoA;
    /**
     * The coordinate is stored as a String exactly as given, with no format check here.
     */
    @Expose
    @SerializedName("coordenadaA")
    private String coordenadaA;

    @Expose
    @SerializedName("puntoB")
    private String puntoB;
    @Expose
    @SerializedName("coordenadaB")
    private String coordenadaB;


    /**
     * Leaves key at 0 and all four Strings null until the setters fill them.
     */
    public HistoryTrip(){

    }


    /**
     * The arguments go in A-then-B order, each point followed by its coordinate: key, puntoA,
     * coordenadaA, puntoB, coordenadaB. Swapping them stores the points reversed.
     */
    public HistoryTrip(int key, String puntoA, String coordenadaA, String puntoB, String coordenadaB) {
        this.key = key;
        this.puntoA = puntoA;
        this.coordenadaA = coordenadaA;
        this.puntoB = puntoB;
        this.coordenadaB = coordenadaB;
    }

    public String getCoordenadaA() {
        return coordenadaA;
    }

    public String getCoordenadaB() {
        return coordenadaB;
    }

    /**
     * Returns 0 when the key was never set.
     */
    public int getKey() {
        return key;
    }

    public String getPuntoA() {
        return puntoA;
    }

    public String getPuntoB() {
        return puntoB;
    }

    public void setCoordenadaA(String coordenadaA) {
        this.coordenadaA = coordenadaA;
    }

    public void setCoordenadaB(String coordenadaB) {
        this.coordenadaB = coordenadaB;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setPuntoA(String puntoA) {
        this.puntoA = puntoA;
    }

    public void setPuntoB(String puntoB) {
        this.puntoB = puntoB;
    }

}
