/*
 * Holds the multi-route list in one lazily created NaviLiveData. setRouteList replaces the whole
 * list, and getRouteListLiveData returns that same holder for observing.
 */
package com.baidu.navisdk.pronavi.data.model.multiroute

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pageframe.store.data.StoreData
import com.baidu.navisdk.pronavi.data.RouteItem

class MultiRouteListStore : StoreData() {

    private val routeListLazy = lazy { NaviLiveData<ArrayList<RouteItem>>() }

    private val routeList by routeListLazy

    fun getRouteListLiveData() : NaviLiveData<ArrayList<RouteItem>> = routeList

    fun setRouteList(list: ArrayList<RouteItem>) {
        this.routeList.value = list
    }
}
