/*
 * Exposes the map mode as live data taken from the page's MapModeModel store. It also computes the
 * user's effective map mode from the saved settings, which is overridden to 1 whenever the
 * multi-map split is on.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.MapModeModel
import com.baidu.navisdk.pronavi.data.model.MultiMapModel
import com.baidu.navisdk.util.common.NaviLogger

class MapModeViewModel : BaseViewModel() {
    val mapModeLive: NaviLiveData<Int> by lazy {
        // With no page or no MapModeModel store, this falls back to a detached NaviLiveData, so
        // readers get an object but never see store updates.
        ui()?.getStore(MapModeModel::class.java)?.mapModeLive ?: NaviLiveData()
    }

    fun getUserSettingMapMode(): Int {
        var mapUserMode = BNCommSettingManager.getInstance().getMapMode()


        val vm = ui()?.getStore(MultiMapModel::class.java)
        // A missing page or missing MultiMapModel counts as split off, so the saved setting is
        // kept.
        val isMultiMapOpen = vm?.isSplitOn() ?: false
        // While multi-map is on, the map mode is forced to 1
        if (isMultiMapOpen) {
            mapUserMode = 1
        }

        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.log(
                "RGSettingsVM:",
                "getUserSettingMapModel: mapUserMode = $mapUserMode"
            )
        }
        return mapUserMode
    }
}
