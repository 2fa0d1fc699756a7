/*
 * Keeps one panel state, unset until first set. getGuideStatus and getGuidePanelState hand out the
 * same live data read-only, so only setGuidePanelState writes it.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel

/**
 * The guidance panel's state (2 is the 3D guide panel).
 */
class RouteGuideViewModel : BaseViewModel() {
    private val panelState = NaviLiveData<Int?>()

    fun getGuideStatus(): LiveData<Int?> = panelState

    fun getGuidePanelState(): LiveData<Int?> = panelState

    fun setGuidePanelState(state: Int?) {
        panelState.value = state
    }
}
