// Stand-in for the navigation SDK's route guidance (a map renderer, not rebuilt): onCreate gives a
// plain view with the SDK's back button, and while guidance runs it moves along the planned nodes,
// one a second, reporting the location and the remaining great-circle distance and time.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import java.util.ArrayList;
import java.util.List;

public class IBNRouteGuideManager {
  private static final long TICK_MILLIS = 1000;
  private static final double SPEED_METERS_PER_SECOND = 10;
  private final IBNRoutePlanManager planner;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tick = this::tick;
  private List<BNRoutePlanNode> nodes = new ArrayList<>();
  private int position;
  private boolean guiding;
  private IBNaviListener naviListener;
  private IBNaviViewListener naviViewListener;

  IBNRouteGuideManager(IBNRoutePlanManager planner) {
    this.planner = planner;
  }

  /** Starts guidance on the last plan; null when there is none. */
  public View onCreate(Activity activity, BNGuideConfig config) {
    nodes = new ArrayList<>(planner.getNodes());
    if (nodes.size() < 2) {
      return null;
    }
    FrameLayout view = new FrameLayout(activity);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    Button back = new Button(activity);
    back.setText("退出");
    back.setTag("navi_back");
    back.setOnClickListener(v -> {
      if (naviViewListener != null) {
        naviViewListener.onNaviBackClick();
      }
    });
    view.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    if (config != null && config.getAboveBottomView() != null) {
      view.addView(config.getAboveBottomView().getAddedView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          config.getAboveBottomView().getViewHeight(), Gravity.BOTTOM));
    }
    position = 0;
    guiding = true;
    handler.postDelayed(tick, TICK_MILLIS);
    return view;
  }

  private void tick() {
    if (!guiding) {
      return;
    }
    position = Math.min(position + 1, nodes.size() - 1);
    BNRoutePlanNode here = nodes.get(position);
    double remain = IBNRoutePlanManager.length(nodes, position);
    boolean arrived = position == nodes.size() - 1;
    guiding = !arrived;
    if (naviListener != null) {
      naviListener.onLocationChange(new BNaviLocation(here.getLatitude(), here.getLongitude(), System.currentTimeMillis(), 5f));
      naviListener.onRemainInfoUpdate((int) Math.round(remain), (int) Math.round(remain / SPEED_METERS_PER_SECOND));
      if (arrived) {
        naviListener.onArriveDestination();
        naviListener.onNaviGuideEnd();
      }
    }
    if (guiding) {
      handler.postDelayed(tick, TICK_MILLIS);
    }
  }

  public boolean isGuiding() {
    return guiding;
  }

  /** Reports a yaw as the SDK does when the driver leaves the route: its start, then the new route. */
  public void yaw() {
    if (guiding && naviListener != null) {
      naviListener.onStartYawing("");
      naviListener.onYawingSuccess();
    }
  }

  public void setNaviListener(IBNaviListener listener) {
    naviListener = listener;
  }

  public void setNaviViewListener(IBNaviViewListener listener) {
    naviViewListener = listener;
  }

  /** Adds via nodes before the end node. */
  public void addViaNodes(List<BNRoutePlanNode> viaNodes) {
    if (nodes.size() >= 2) {
      nodes.addAll(nodes.size() - 1, viaNodes);
    }
  }

  /** Drops the via nodes still ahead. */
  public void deleteViaNodes() {
    if (nodes.size() > position + 2) {
      nodes.subList(position + 1, nodes.size() - 1).clear();
    }
  }

  public void resetEndNodeInNavi(BNRoutePlanNode endNode, boolean reroute) {
    if (!nodes.isEmpty()) {
      nodes.set(nodes.size() - 1, endNode);
    }
  }

  public List<BNRoutePlanNode> getNodes() {
    return nodes;
  }

  public void stopNavi() {
    guiding = false;
    handler.removeCallbacks(tick);
  }

  public void forceQuitNaviWithoutDialog() {
    stopNavi();
  }

  public void onDestroy(boolean showDialog) {
    stopNavi();
  }

  public void onStart() {}

  public void onResume() {}

  public void onPause() {}

  public void onStop() {}

  public void onConfigurationChanged(Configuration configuration) {}

  public void onActivityResult(int requestCode, int resultCode, Intent data) {}

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

  /** The plain view has nothing of its own that a key closes. */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }

  public interface NaviAddViewCallback {
    View getAddedView();

    int getViewHeight();
  }
}
