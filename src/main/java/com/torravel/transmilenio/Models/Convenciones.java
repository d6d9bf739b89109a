/*
 * Legend of 18 String entries, each read from its own key and exposed by a getter and setter pair
 * with no logic. Each field stays null when its key is absent.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one String per symbol or abbreviation. Many SerializedName strings differ from their field names, for
 * example cueadro/"Cueadro", br/"Br.", dF/"D-F" and lV/"L-V". Renaming a field does not change its
 * SerializedName string, and the spelling "Cueadro" must stay as written.
 */
public class Convenciones implements Serializable {

    /**
     * The field keeps the key's spelling, and its accessors are getCueadro and setCueadro.
     */
    @Expose
    @SerializedName("Cueadro")
    private String cueadro;

    @Expose
    @SerializedName("Rombo")
    private String rombo;

    @Expose
    @SerializedName("Circulo")
    private String circulo;

    @Expose
    @SerializedName("Triangulo")
    private String triangulo;

    /**
     * CirculoNegro, CirculoBlanco and CirculoBus are three separate keys and fields, not one value
     * with variants.
     */
    @Expose
    @SerializedName("CirculoNegro")
    private String circuloNegro;

    @Expose
    @SerializedName("CirculoBlanco")
    private String circuloBlanco;

    @Expose
    @SerializedName("CirculoBus")
    private String circuloBus;

    /**
     * The key "Br." includes its trailing dot, so incoming data must use that exact key to fill
     * br.
     */
    @Expose
    @SerializedName("Br.")
    private String br;

    /**
     * The one-letter key "S" maps to field s, read through getS.
     */
    @Expose
    @SerializedName("S")
    private String s;

    @Expose
    @SerializedName("AC")
    private String aC;

    @Expose
    @SerializedName("TV")
    private String tV;

    @Expose
    @SerializedName("DG")
    private String dG;

    /**
     * Hyphenated keys such as "D-F" and "L-V" cannot be Java identifiers, so these fields depend
     * on SerializedName to be matched.
     */
    @Expose
    @SerializedName("D-F")
    private String dF;

    @Expose
    @SerializedName("CL")
    private String cL;

    @Expose
    @SerializedName("AV")
    private String aV;

    @Expose
    @SerializedName("KR")
    private String kR;

    @Expose
    @SerializedName("AK")
    private String aK;

    @Expose
    @SerializedName("L-V")
    private String lV;


    public String getBr() {
        return br;
    }

    public String getCirculo() {
        return circulo;
    }

    public String getCirculoBlanco() {
        return circuloBlanco;
    }

    public String getCirculoBus() {
        return circuloBus;
    }


    public String getCirculoNegro() {
        return circuloNegro;
    }

    public String getCueadro() {
        return cueadro;
    }

    public String getRombo() {
        return rombo;
    }

    public String getS() {
        return s;
    }

    public String getTriangulo() {
        return triangulo;
    }

    /**
     * Accessors for the two-letter fields keep the field's lowercase first letter, as in getaC,
     * getaK and gettV, so callers must use that exact spelling.
     */
    public String getaC() {
        return aC;
    }

    public String getaK() {
        return aK;
    }

    public String getaV() {
        return aV;
    }

    public String getcL() {
        return cL;
    }

    public String getdF() {
        return dF;
    }

    public String getdG() {
        return dG;
    }

    public String getkR() {
        return kR;
    }

    public String getlV() {
        return lV;
    }

    public String gettV() {
        return tV;
    }

    /**
     * Setters store the given String unchanged, null included, with no validation.
     */
    public void setBr(String br) {
        this.br = br;
    }

    public void setCirculo(String circulo) {
        this.circulo = circulo;
    }

    public void setCirculoBlanco(String circuloBlanco) {
        this.circuloBlanco = circuloBlanco;
    }

    public void setCirculoBus(String circuloBus) {
        this.circuloBus = circuloBus;
    }

    public void setCirculoNegro(String circuloNegro) {
        this.circuloNegro = circuloNegro;
    }

    public void setCueadro(String cueadro) {
        this.cueadro = cueadro;
    }

    public void setRombo(String rombo) {
        this.rombo = rombo;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setTriangulo(String triangulo) {
        this.triangulo = triangulo;
    }

    public void setaC(String aC) {
        this.aC = aC;
    }

    public void setaK(String aK) {
        this.aK = aK;
    }

    public void setaV(String aV) {
        this.aV = aV;
    }

    public void setcL(String cL) {
        this.cL = cL;
    }

    public void setdF(String dF) {
        this.dF = dF;
    }

    public void setdG(String dG) {
        this.dG = dG;
    }

    public void setkR(String kR) {
        this.kR = kR;
    }

    public void setlV(String lV) {
        this.lV = lV;
    }

    public void settV(String tV) {
        this.tV = tV;
    }

}
