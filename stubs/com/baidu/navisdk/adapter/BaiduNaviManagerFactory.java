// Stand-in for the navigation SDK's public adapter (the navigation engine is a map renderer and a
// routing server, not rebuilt here): the process-wide managers.
package com.baidu.navisdk.adapter;

public final class BaiduNaviManagerFactory {
  private static final IBaiduNaviManager NAVI = new IBaiduNaviManager();
  private static final IBNRoutePlanManager ROUTE_PLAN = new IBNRoutePlanManager();
  private static final IBNRouteGuideManager ROUTE_GUIDE = new IBNRouteGuideManager(ROUTE_PLAN);
  private static final IBNTTSManager TTS = new IBNTTSManager();
  private static final IBNProfessionalNaviSettingManager PROFESSIONAL = new IBNProfessionalNaviSettingManager();
  private static final IBNCommonSettingManager COMMON = new IBNCommonSettingManager();

  private BaiduNaviManagerFactory() {}

  public static IBaiduNaviManager getBaiduNaviManager() {
    return NAVI;
  }

  public static IBNRoutePlanManager getRoutePlanManager() {
    return ROUTE_PLAN;
  }

  public static IBNRouteGuideManager getRouteGuideManager() {
    return ROUTE_GUIDE;
  }

  public static IBNTTSManager getTTSManager() {
    return TTS;
  }

  public static IBNProfessionalNaviSettingManager getProfessionalNaviSettingManager() {
    return PROFESSIONAL;
  }

  public static IBNCommonSettingManager getCommonSettingManager() {
    return COMMON;
  }
}
