package com.torravel.transmilenio.Models.Esri;

/**
 * One attribute column of the reply's features; the app reads none of it.
 */
public class Field {
}
