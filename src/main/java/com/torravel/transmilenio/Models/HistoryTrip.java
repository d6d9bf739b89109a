package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;

public class HistoryTrip implements Serializable {

    /**
     * Unlike the point and coordinate fields, key carries no a_2 or c_2. It is set only through
     * the five-argument constructor or setKey.
     */
    private int key;

    @a_2
    @c_2("puntoA")
    private String puntoA;
    @a_2
    @c_2("coordenadaA")
    private String coordenadaA;

    @a_2
    @c_2("puntoB")
    private String puntoB;
    @a_2
    @c_2("coordenadaB")
    private String coordenadaB;


    /**
     * Leaves key at 0 and all four Strings null.
     */
    public HistoryTrip(){

    }


    /**
     * The coordinates are taken as Strings, and their format is not checked here.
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
