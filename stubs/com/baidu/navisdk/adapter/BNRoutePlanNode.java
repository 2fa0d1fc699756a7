// Stand-in for the navigation SDK's route node: a point to pass.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
  private final double latitude;
  private final double longitude;

  private BNRoutePlanNode(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public static class Builder {
    private double latitude;
    private double longitude;

    public Builder latitude(double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(double longitude) {
      this.longitude = longitude;
      return this;
    }

    public BNRoutePlanNode build() {
      return new BNRoutePlanNode(latitude, longitude);
    }
  }
}
