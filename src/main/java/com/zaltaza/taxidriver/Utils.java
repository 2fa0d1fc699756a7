/*
 * Turns the navigation SDK's current route plan into one JSON string. getRouteInfoLatLngLists
 * flattens the points of the first route into BDLatLng values and reads the length of the first
 * route tab. It packs both, with the caller's completion flag and the whole plan serialized by
 * Gson, into a PathPlanModel, which is then serialized again. When no plan or point lists exist,
 * or any step throws, the result stays an empty string.
 */
package com.zaltaza.taxidriver;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.google.gson.Gson;
import com.zaltaza.taxidriver.model.BDLatLng;
import com.zaltaza.taxidriver.model.PathPlanModel;

import java.util.ArrayList;

public class Utils {
    public static String TAG = "Utils";
    /**
     * Returns PathPlanModel JSON, or an empty string when the route plan manager, its plan info or
     * its point lists are null; completion is passed through unchanged.
     */
    public static String getRouteInfoLatLngLists(boolean completion) {
        String latLngListGson = "";
        try {
            if (BaiduNaviManagerFactory.getRoutePlanManager() != null
                    && BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo() != null
                    && BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteInfoLatLngLists() != null) {
                ArrayList<ArrayList<ArrayList<LatLng>>> latLngLists = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteInfoLatLngLists();
                BNRoutePlanInfos routePlanInfos = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo();
                String routePlanJson = new Gson().toJson(routePlanInfos);
                ArrayList<BDLatLng> latLngList = new ArrayList<>();
                if (latLngLists != null && latLngLists.isEmpty() == false) {
                    // Only the first route is used, and its segments are joined in order, so
                    // segments of 3 and 2 points give a 5-element list.
                    ArrayList<ArrayList<LatLng>> latLngListList = latLngLists.get(0);
                    if (latLngListList != null && latLngListList.isEmpty() == false) {
                        for (int m = 0; m < latLngListList.size(); ++m) {
                            ArrayList<LatLng> list = latLngListList.get(m);
                            for (int n = 0; n < list.size(); ++n) {
                                LatLng latLng = list.get(n);
                                latLngList.add(new BDLatLng(latLng.latitude, latLng.longitude));
                            }
                        }
                    }
                }
                // Stays 0 when there are no route tabs or the first one is null, so the model can
                // carry points with a zero length.
                double length = 0;
                ArrayList<BNRoutePlanItem> routePlanItems = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteTabInfos();
                if (routePlanItems != null && routePlanItems.isEmpty() == false) {
                    BNRoutePlanItem planItem = routePlanItems.get(0);
                    if (planItem != null) {
                        length = planItem.getLength();
                    }
                }
                Log.e(TAG, "latLngListGson size:" + latLngList.size());
                Log.e(TAG, "latLngListGson length:" + length);
                PathPlanModel pathPlanModel = new PathPlanModel(latLngList, Double.valueOf(length), completion, routePlanJson);
                latLngListGson = new Gson().toJson(pathPlanModel);
            }
        } catch (Exception e) {
            Log.e(TAG, "getRouteInfoLatLngLists err:" + e.getMessage());
        }
        return latLngListGson;
    }
}
