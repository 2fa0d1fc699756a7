/*
 * Handles enlarged-map API requests by id, forwarding each one to VirtualHumanViewModel's hide or
 * show method; one of the show calls is allowed only when RouteGuideFSM is in a given top state.
 */
package com.baidu.navisdk.pronavi.jmode.logic.service

import android.os.Bundle
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.pronavi.jmode.vm.VirtualHumanViewModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.util.common.NaviLogger

/**
 * description 放大图控制逻辑
 */
class RGJEnlargeMapService<C : LogicContext> protected constructor() : RGBaseLogicService<C>(null) {

    private val viewModelLazy by InjectVM<VirtualHumanViewModel>()

    private val panelViewModel get() = viewModelLazy.value

    override fun getServiceName(): String = "RGJEnlargeMapService"

    override fun execute(api: ApiRequest): ApiResult? {
        if (NaviLogger.PRO_NAV.isLoggable()) NaviLogger.PRO_NAV.e(tag, "execute: $api")
        when (api.getApiId()) {
            7340033 -> {
                panelViewModel.hideEnlargeMap()
            }

            7340034 -> {
                // paramA must be a Bundle or null; any other type makes the cast throw.
                panelViewModel.showEnlargeMap(api.getParam("paramA") as Bundle?, true)
            }

            7340035 -> {
                // Id 7340035 shows the map only while the top state is EnlargeRoadmap, and it
                // passes false where 7340034 passes true.
                if (RouteGuideFSM.getInstance().isTopState("EnlargeRoadmap")){
                    panelViewModel.showEnlargeMap(api.getParam("paramA") as Bundle?, false)
                }
            }
        }
        // Every request, handled or not, returns null.
        return null
    }
}
