package com.torravel.transmilenio.Models;

/**
 * A module of a stop (InfoParadero "modulos"): the same keys as a portal or station
 * (codigo, letra, nombre, direccion...), so it is that model under the name InfoParadero uses.
 */
public class Modulo extends PortalesEstaciones {
}
