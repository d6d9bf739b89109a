package com.torravel.transmilenio.Models;

import java.io.Serializable;

/**
 * Box around a route of a directions reply; the app reads none of it.
 */
public class Bounds implements Serializable {
}
