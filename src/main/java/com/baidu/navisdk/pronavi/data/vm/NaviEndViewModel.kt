package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel

/** Whether guidance has ended; the page quits guidance when it has. */
class NaviEndViewModel : BaseViewModel() {
    val naviEnded = NaviLiveData(false)

    fun onNaviEnd() {
        naviEnded.value = true
    }
}
