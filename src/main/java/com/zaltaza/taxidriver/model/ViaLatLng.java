package com.zaltaza.taxidriver.model;

/**
 * A via point of a route as Dart sends it.
 */
public class ViaLatLng {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
