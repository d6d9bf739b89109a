package com.torravel.transmilenio.Utils;

/**
 * A point of a planned trip (origin, destination, home...): its coordinates and the name shown
 * for it. namePlace is null when the point is made from coordinates only.
 */
public class PointsJourney {

    private double latitude;
    private double longitude;
    private String namePlace;

    public PointsJourney(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PointsJourney(double latitude, double longitude, String namePlace) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.namePlace = namePlace;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNamePlace() {
        return namePlace;
    }
}
