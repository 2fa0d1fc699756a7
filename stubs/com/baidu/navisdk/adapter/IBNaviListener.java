// Stand-in for the navigation SDK's guidance listener: events the guidance reports.
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.struct.BNaviLocation;

public class IBNaviListener {
  public void onLocationChange(BNaviLocation location) {}

  public void onRemainInfoUpdate(int remainDistance, int remainTime) {}

  public void onStartYawing(String flag) {}

  public void onYawingSuccess() {}

  public void onArriveDestination() {}

  public void onOverSpeed(int speed, int speedLimit) {}

  public void onNaviGuideEnd() {}

  public enum DayNightMode {
    DAY,
    NIGHT
  }
}
