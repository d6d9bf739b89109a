package com.torravel.transmilenio.Models;

/**
 * One line of a card's transaction history, built by SaldoFragment (not parsed from JSON): from
 * the tab-separated text it receives, or from the last transaction of a Saldo reply.
 */
public class Movimiento {

    private String fecha;
    private String transaccion;
    private String monto;
    private String saldo;

    public Movimiento(String fecha, String transaccion, String monto, String saldo) {
        this.fecha = fecha;
        this.transaccion = transaccion;
        this.monto = monto;
        this.saldo = saldo;
    }

    public String getFecha() {
        return fecha;
    }

    public String getTransaccion() {
        return transaccion;
    }

    public String getMonto() {
        return monto;
    }

    public String getSaldo() {
        return saldo;
    }
}
