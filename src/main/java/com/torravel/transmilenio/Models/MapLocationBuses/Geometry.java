package com.torravel.transmilenio.Models.MapLocationBuses;

import java.io.Serializable;

/**
 * GeoJSON point of a Bus; the app reads none of it.
 */
public class Geometry implements Serializable {
}
