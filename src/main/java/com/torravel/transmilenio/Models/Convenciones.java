package com.torravel.transmilenio.Models;

import com.google.gson.w.a_2;
import com.google.gson.w.c_2;

import java.io.Serializable;

/**
 * Holds one String per symbol or abbreviation. Many c_2 strings differ from their field names, for
 * example cueadro/"Cueadro", br/"Br.", dF/"D-F" and lV/"L-V". Renaming a field does not change its
 * c_2 string, and the spelling "Cueadro" must stay as written.
 */
public class Convenciones implements Serializable {

    @a_2
    @c_2("Cueadro")
    private String cueadro;

    @a_2
    @c_2("Rombo")
    private String rombo;

    @a_2
    @c_2("Circulo")
    private String circulo;

    @a_2
    @c_2("Triangulo")
    private String triangulo;

    @a_2
    @c_2("CirculoNegro")
    private String circuloNegro;

    @a_2
    @c_2("CirculoBlanco")
    private String circuloBlanco;

    @a_2
    @c_2("CirculoBus")
    private String circuloBus;

    @a_2
    @c_2("Br.")
    private String br;

    @a_2
    @c_2("S")
    private String s;

    @a_2
    @c_2("AC")
    private String aC;

    @a_2
    @c_2("TV")
    private String tV;

    @a_2
    @c_2("DG")
    private String dG;

    @a_2
    @c_2("D-F")
    private String dF;

    @a_2
    @c_2("CL")
    private String cL;

    @a_2
    @c_2("AV")
    private String aV;

    @a_2
    @c_2("KR")
    private String kR;

    @a_2
    @c_2("AK")
    private String aK;

    @a_2
    @c_2("L-V")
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
     * These getter names keep the field's lowercase first letter (getaC, gettV) rather than getAC
     * or getTV.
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
