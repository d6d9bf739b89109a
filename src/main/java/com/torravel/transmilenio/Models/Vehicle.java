package com.torravel.transmilenio.Models;

import java.io.Serializable;

/**
 * Kind of vehicle of a transit line; the app reads none of it.
 */
public class Vehicle implements Serializable {
}
