/*
 * Exposes the panel status held by NaviBottomViewModel, the same holder and not a copy, next to
 * its own count holder that starts at 0.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.NaviPanelStatus
import com.baidu.navisdk.pronavi.base.BaseViewModel

class RouteStatusViewModel : BaseViewModel() {
    /**
     * The !! throws on first access if pageContext is null or has no NaviBottomViewModel.
     */
    private val naviViewModel: NaviBottomViewModel by lazy {
        pageContext?.getViewModel(NaviBottomViewModel::class.java)!!
    }
    private val statusLiveData: NaviLiveData<NaviPanelStatus> by lazy {
        naviViewModel.statusData
    }
    /**
     * Separate from NaviBottomViewModel.countData, so writes here are not seen by
     * BottomBarVisibilityViewModel.
     */
    private val countLiveData by lazy {
        MutableLiveData(0)
    }
    val statusData: NaviLiveData<NaviPanelStatus>
        get() = statusLiveData
    val countData: MutableLiveData<Int>
        get() = countLiveData
}
