/*
 * Holds a card balance lookup: the card number, type, balance and last transaction, each read by
 * Gson from a snake_case key into a String. No parsing or formatting happens here, so callers get
 * the raw text exactly as the reply sent it. Callers must convert the balance themselves if they
 * need a number.
 */
package com.torravel.transmilenio.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Saldo implements Serializable{

    @SerializedName("numero_tarjeta")
    private String numeroTarjeta;
    @SerializedName("tipo")
    private String tipo;
    @SerializedName("saldo_tarjeta")
    private String saldoTarjeta;
    @SerializedName("ultima_transaccion")
    private String ultimaTransaccion;

    public String getNumeroTarjeta() {
        return numeroTarjeta;
    }

    public String getSaldoTarjeta() {
        return saldoTarjeta;
    }

    public String getTipo() {
        return tipo;
    }

    public String getUltimaTransaccion() {
        return ultimaTransaccion;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        this.numeroTarjeta = numeroTarjeta;
    }

    public void setSaldoTarjeta(String saldoTarjeta) {
        this.saldoTarjeta = saldoTarjeta;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setUltimaTransaccion(String ultimaTransaccion) {
        this.ultimaTransaccion = ultimaTransaccion;
    }
}
