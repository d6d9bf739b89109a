package com.torravel.transmilenio.Models;

import java.io.Serializable;

/**
 * Length of a leg or step; the app reads none of it.
 */
public class Distance implements Serializable {
}
