// Stand-in for the navigation SDK's guidance configuration: the view above the bottom bar and the
// parameters.
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;

public class BNGuideConfig {
  private final IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;
  private final Bundle params;

  private BNGuideConfig(IBNRouteGuideManager.NaviAddViewCallback aboveBottomView, Bundle params) {
    this.aboveBottomView = aboveBottomView;
    this.params = params;
  }

  public IBNRouteGuideManager.NaviAddViewCallback getAboveBottomView() {
    return aboveBottomView;
  }

  public Bundle getParams() {
    return params;
  }

  public static class Builder {
    private IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;
    private Bundle params;

    public Builder addAboveBottomView(IBNRouteGuideManager.NaviAddViewCallback callback) {
      aboveBottomView = callback;
      return this;
    }

    public Builder params(Bundle params) {
      this.params = params;
      return this;
    }

    public BNGuideConfig build() {
      return new BNGuideConfig(aboveBottomView, params);
    }
  }
}
