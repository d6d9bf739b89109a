package com.torravel.transmilenio.Models;

import java.io.Serializable;

/**
 * Encoded polyline of a whole route; the app reads none of it.
 */
public class Overviewpolyline implements Serializable {
}
