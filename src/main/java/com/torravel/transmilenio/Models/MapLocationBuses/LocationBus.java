package com.torravel.transmilenio.Models.MapLocationBuses;

import com.torravel.transmilenio.Models.Bodega.BusBrt;

/**
 * Position of one bus of a zonal route, as getLocationBuses lists them: the same fields as a
 * trunk bus's position (BusBrt).
 */
public class LocationBus extends BusBrt {
}
