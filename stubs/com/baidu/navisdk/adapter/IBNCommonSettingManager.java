// Stand-in for the navigation SDK's common settings: each setter keeps its value by name.
package com.baidu.navisdk.adapter;

public class IBNCommonSettingManager extends BNSettingStore {
  public void setNodeClick(boolean enable) {
    put("nodeClick", enable);
  }

  public void setMultiRouteEnable(boolean enable) {
    put("multiRouteEnable", enable);
  }

  public void setDIYImageStatus(boolean show, int type) {
    put("diyImageStatus" + type, show);
  }
}
