package com.zaltaza.taxidriver.model;

/**
 * A location fix as it crosses the channel: position, time and accuracy.
 */
public class NaviLatLng {
    public double latitude;
    public double longitude;
    public long time;
    public float accuracy;

    public NaviLatLng(double latitude, double longitude, long time, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
    }
}
