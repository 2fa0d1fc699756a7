package com.baidu.navisdk.pronavi.newenergy.logic.data.vm

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel

/** The kind of charging station ahead (2 when the car is at one). */
class ChargeStationViewModel : BaseViewModel() {
    private val stationType = NaviLiveData(0)

    fun chargeStationTypeLive(): NaviLiveData<Int> = stationType
}
