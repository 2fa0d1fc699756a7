// Stand-in for the navigation SDK's route plan: one route, its segments' points and its length.
package com.baidu.navisdk.adapter.struct;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;

public class BNRoutePlanInfos {
  private final ArrayList<ArrayList<ArrayList<LatLng>>> routeInfoLatLngLists = new ArrayList<>();
  private final ArrayList<BNRoutePlanItem> routeTabInfos = new ArrayList<>();

  public BNRoutePlanInfos(ArrayList<ArrayList<LatLng>> segments, double length) {
    routeInfoLatLngLists.add(segments);
    routeTabInfos.add(new BNRoutePlanItem(length));
  }

  public ArrayList<ArrayList<ArrayList<LatLng>>> getRouteInfoLatLngLists() {
    return routeInfoLatLngLists;
  }

  public ArrayList<BNRoutePlanItem> getRouteTabInfos() {
    return routeTabInfos;
  }
}
