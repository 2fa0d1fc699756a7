// Stand-in for the navigation SDK's init configuration: the init listener.
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

public class BNaviInitConfig {
  private final IBaiduNaviManager.INaviInitListener naviInitListener;

  private BNaviInitConfig(IBaiduNaviManager.INaviInitListener naviInitListener) {
    this.naviInitListener = naviInitListener;
  }

  public IBaiduNaviManager.INaviInitListener getNaviInitListener() {
    return naviInitListener;
  }

  public static class Builder {
    private IBaiduNaviManager.INaviInitListener naviInitListener;

    public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
      naviInitListener = listener;
      return this;
    }

    public BNaviInitConfig build() {
      return new BNaviInitConfig(naviInitListener);
    }
  }
}
