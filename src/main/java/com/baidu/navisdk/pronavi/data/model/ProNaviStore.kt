/*
 * Holds the pro-navigation page state as observable NaviLiveData holders: the route list, a
 * has-routes flag derived from it, navigation models, a current index, a map-switch display value
 * and a distance. Each holder is built lazily by a private singleton factory the first time it is
 * touched. Setters write values and getters hand out the same holders for observers. Only
 * setRouteList updates the has-routes flag.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.RouteData
import com.baidu.navisdk.module.pronavi.model.ProNaviModel
import com.baidu.navisdk.pageframe.store.data.BaseStoreData

class ProNaviStore : BaseStoreData() {

    /**
     * The factories are Function0 objects passed to lazy, so each holder is created on first
     * access with the default synchronized lazy mode.
     */
    private val routeListData by lazy(EmptyRouteListLiveDataFactory)
    private val hasRoutesData by lazy(EmptyBooleanLiveDataFactory)
    private val proNaviModelsData by lazy(EmptyProNaviModelListLiveDataFactory)
    private val currentIndexData by lazy(ZeroIntLiveDataFactory)
    /**
     * The starting value is read from BNCommSettingManager when this holder is first accessed, not
     * when the store is constructed.
     */
    private val showMapSwitchData by lazy(MapShowSwitchLiveDataFactory)
    private val distanceData by lazy(ZeroDoubleLiveDataFactory)

    /**
     * These private getters return the same lazily created instances as the fields above.
     */
    private val currentIndexLiveData get() = currentIndexData
    private val distanceLiveData get() = distanceData
    private val hasRoutesLiveData get() = hasRoutesData
    private val showMapSwitchLiveData get() = showMapSwitchData
    private val routeListLiveData get() = routeListData
    private val proNaviModelsLiveData get() = proNaviModelsData

    fun setRouteList(routes: List<RouteData>?) {
        routeListLiveData.value = routes
        // A null list and an empty list both give false; for example, passing null before any
        // earlier call sets the flag to false, because the previous value is still null.
        val hasRoutes = routes?.isNotEmpty() ?: false
        val preRoutes = hasRoutesLiveData.value
        // only notify observers when the flag actually changes
        if (preRoutes == null || preRoutes != hasRoutes) {
            hasRoutesLiveData.value = hasRoutes
        }
    }

    fun setProNaviModels(models: List<ProNaviModel>?) {
        proNaviModelsLiveData.value = models
    }

    fun getHasRoutes(): NaviLiveData<Boolean> {
        return hasRoutesLiveData
    }

    fun getShowMapSwitch(): NaviLiveData<Int> {
        return showMapSwitchLiveData
    }

    fun getCurrentIndex(): NaviLiveData<Int> {
        return currentIndexLiveData
    }

    fun getRouteList(): NaviLiveData<List<RouteData>> {
        return routeListLiveData
    }

    fun getProNaviModels(): NaviLiveData<List<ProNaviModel>> {
        return proNaviModelsLiveData
    }

    fun setCurrentIndex(index: Int) {
        currentIndexLiveData.value = index
    }

    fun getDistance(): NaviLiveData<Double> {
        return distanceLiveData
    }

    fun setShowMapSwitch(show: Int) {
        showMapSwitchLiveData.value = show
    }

    fun setDistance(distance: Double) {
        distanceLiveData.value = distance
    }

    private object EmptyRouteListLiveDataFactory :
        Function0<NaviLiveData<List<RouteData>>> {
        override fun invoke(): NaviLiveData<List<RouteData>> {
            return NaviLiveData()
        }
    }

    /**
     * The route-list, flag and model holders start with no value, so their value stays null until
     * a setter runs.
     */
    private object EmptyBooleanLiveDataFactory : Function0<NaviLiveData<Boolean>> {
        override fun invoke(): NaviLiveData<Boolean> {
            return NaviLiveData()
        }
    }

    private object EmptyProNaviModelListLiveDataFactory :
        Function0<NaviLiveData<List<ProNaviModel>>> {
        override fun invoke(): NaviLiveData<List<ProNaviModel>> {
            return NaviLiveData()
        }
    }

    /**
     * The index and distance holders start at 0 and 0.0.
     */
    private object ZeroIntLiveDataFactory : Function0<NaviLiveData<Int>> {
        override fun invoke(): NaviLiveData<Int> {
            return NaviLiveData(0)
        }
    }

    private object ZeroDoubleLiveDataFactory : Function0<NaviLiveData<Double>> {
        override fun invoke(): NaviLiveData<Double> {
            return NaviLiveData(0.0)
        }
    }

    private object MapShowSwitchLiveDataFactory :
        Function0<NaviLiveData<Int>> {
        override fun invoke(): NaviLiveData<Int> {
            return NaviLiveData(BNCommSettingManager.getInstance().isShowMapSwitch)
        }
    }

}
