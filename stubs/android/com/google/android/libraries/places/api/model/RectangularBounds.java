/*
 * Unlike the SDK's class, this stub has no getSouthwest or getNortheast, only a package-private
 * contains that is inclusive on every edge.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** Stand-in for the Places SDK's RectangularBounds: a south-west to north-east rectangle. */
public final class RectangularBounds implements LocationBias, Serializable {

    private final double south;
    private final double west;
    private final double north;
    private final double east;

    private RectangularBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude);
    }

    boolean contains(LatLng point) {
        return point.latitude >= south && point.latitude <= north
                && point.longitude >= west && point.longitude <= east;
    }
}
