// Stand-in for the navigation SDK's route planner (the routing server is not rebuilt): a plan is
// the straight segments between the given nodes, in order, and its length their great-circle sum.
// The handler gets 1000 (start), then 1002 (a Bundle) and 8000 (ready to guide), or 1003 (failed)
// for fewer than two nodes or a node off the Earth's latitude/longitude ranges, keeping the last plan.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import java.util.ArrayList;
import java.util.List;

public class IBNRoutePlanManager {
  private static final double EARTH_RADIUS_METERS = 6371008.8;
  private BNRoutePlanInfos routePlanInfo;
  private List<BNRoutePlanNode> nodes = new ArrayList<>();

  public void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
    handler.obtainMessage(1000).sendToTarget();
    if (nodes == null || nodes.size() < 2 || nodes.stream().anyMatch(node -> Math.abs(node.getLatitude()) > 90
        || Math.abs(node.getLongitude()) > 180)) {
      handler.obtainMessage(1003).sendToTarget();
      return;
    }
    this.nodes = new ArrayList<>(nodes);
    ArrayList<ArrayList<LatLng>> segments = new ArrayList<>();
    for (int i = 1; i < nodes.size(); i++) {
      ArrayList<LatLng> segment = new ArrayList<>();
      segment.add(toLatLng(nodes.get(i - 1)));
      segment.add(toLatLng(nodes.get(i)));
      segments.add(segment);
    }
    routePlanInfo = new BNRoutePlanInfos(segments, length(nodes));
    handler.obtainMessage(1002, new Bundle()).sendToTarget();
    handler.obtainMessage(8000).sendToTarget();
  }

  public BNRoutePlanInfos getRoutePlanInfo() {
    return routePlanInfo;
  }

  /** The nodes of the last plan: start, vias, end. */
  List<BNRoutePlanNode> getNodes() {
    return nodes;
  }

  static LatLng toLatLng(BNRoutePlanNode node) {
    return new LatLng(node.getLatitude(), node.getLongitude());
  }

  /** The great-circle length in metres of the path through the nodes, from the index given. */
  static double length(List<BNRoutePlanNode> nodes, int from) {
    double meters = 0;
    for (int i = Math.max(from, 0) + 1; i < nodes.size(); i++) {
      meters += distance(nodes.get(i - 1), nodes.get(i));
    }
    return meters;
  }

  static double length(List<BNRoutePlanNode> nodes) {
    return length(nodes, 0);
  }

  private static double distance(BNRoutePlanNode a, BNRoutePlanNode b) {
    double lat1 = Math.toRadians(a.getLatitude());
    double lat2 = Math.toRadians(b.getLatitude());
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
  }
}
