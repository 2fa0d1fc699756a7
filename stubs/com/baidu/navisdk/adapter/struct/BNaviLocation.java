// Stand-in for the navigation SDK's location fix.
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
  private final double latitude;
  private final double longitude;
  private final long time;
  private final float accuracy;

  public BNaviLocation(double latitude, double longitude, long time, float accuracy) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.time = time;
    this.accuracy = accuracy;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public long getTime() {
    return time;
  }

  public float getAccuracy() {
    return accuracy;
  }
}
