// Stand-in for the navigation SDK's route tab: the route's length in metres.
package com.baidu.navisdk.adapter.struct;

public class BNRoutePlanItem {
  private final double length;

  public BNRoutePlanItem(double length) {
    this.length = length;
  }

  public double getLength() {
    return length;
  }
}
