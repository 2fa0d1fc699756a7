// Stand-in for the navigation SDK's view listener: taps on the guidance view.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
  void onMapClicked(double x, double y);

  void onMapMoved();

  void onFloatViewClicked();

  void onBottomBarClick(Action action);

  void onFullViewWindowClick(boolean show);

  void onZoomLevelChange(int level);

  void onFullViewButtonClick(boolean show);

  void onMainInfoPanCLick();

  void onNaviSettingClick();

  void onNaviTurnClick();

  void onNaviBackClick();

  void onRefreshBtnClick();

  enum Action {
    ContinueNavi,
    OpenSetting
  }
}
