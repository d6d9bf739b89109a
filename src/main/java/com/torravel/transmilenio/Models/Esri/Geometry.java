package com.torravel.transmilenio.Models.Esri;

/**
 * Point geometry of a Feature; the app reads none of it.
 */
public class Geometry {
}
