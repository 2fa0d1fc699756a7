// Stand-in for the navigation SDK's guidance settings: each setter keeps its value by name.
package com.baidu.navisdk.adapter;

import java.util.Arrays;

public class IBNProfessionalNaviSettingManager extends BNSettingStore {
  public void setVoiceMode(int mode, int page) {
    put("voiceMode", mode);
  }

  public void setGuideViewMode(int mode, int page) {
    put("guideViewMode", mode);
  }

  public void setDayNightMode(int mode, int page) {
    put("dayNightMode", mode);
  }

  public void setFullViewMode(int mode, int page) {
    put("fullViewMode", mode);
  }

  public void setAutoScale(boolean enable, int page) {
    put("autoScale", enable);
  }

  public void setRoadNameEnable(boolean enable) {
    put("roadNameEnable", enable);
  }

  public void setLaneLineEnable(boolean enable) {
    put("laneLineEnable", enable);
  }

  public void setMeasurementEnable(boolean enable) {
    put("measurementEnable", enable);
  }

  public void setHighwayEnable(boolean enable) {
    put("highwayEnable", enable);
  }

  public void setShowMainAuxiliaryOrBridge(boolean show) {
    put("showMainAuxiliaryOrBridge", show);
  }

  public void enableBottomBarOpen(boolean enable) {
    put("bottomBarOpen", enable);
  }

  public void setRoadConditionButtonVisible(boolean visible) {
    put("roadConditionButtonVisible", visible);
  }

  public void setSettingButtonVisible(boolean visible) {
    put("settingButtonVisible", visible);
  }

  public void setShowCarLogoToEndRedLine(boolean show, int page) {
    put("showCarLogoToEndRedLine", show);
  }

  public void setShowRoadEnlargeView(boolean show, int page) {
    put("showRoadEnlargeView", show);
  }

  public void setIsAutoQuitWhenArrived(boolean autoQuit) {
    put("autoQuitWhenArrived", autoQuit);
  }

  public void setVoiceButtonVisible(boolean visible) {
    put("voiceButtonVisible", visible);
  }

  public void setRefreshButtonVisible(boolean visible) {
    put("refreshButtonVisible", visible);
  }

  public void setUgcButtonEnable(boolean enable) {
    put("ugcButtonEnable", enable);
  }

  public void setFullViewMarginSize(int left, int top, int right, int bottom) {
    put("fullViewMarginSize", Arrays.asList(left, top, right, bottom));
  }
}
