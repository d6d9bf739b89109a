package com.torravel.transmilenio.Models;

import java.io.Serializable;

/**
 * Encoded polyline of a step; the app reads none of it.
 */
public class Polyline implements Serializable {
}
