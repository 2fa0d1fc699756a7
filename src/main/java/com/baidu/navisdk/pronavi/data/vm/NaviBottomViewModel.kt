/*
 * Holds the bottom bar's observable state in five lazily created NaviLiveData holders, each
 * exposed through a read-only property and written through a matching setter. The holders start at
 * panel status BOTTOM, count 0 and false for each flag. BottomBarVisibilityViewModel observes only
 * the count and the status.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.NaviPanelStatus
import com.baidu.navisdk.pronavi.base.BaseViewModel

/**
 * 导航底部条控制ViewModel
 */
class NaviBottomViewModel : BaseViewModel() {
    /**
     * Starting at BOTTOM means a reader that sees the status before any setStatus call gets a
     * request to show the bar.
     */
    private val statusLiveData by lazy {
        NaviLiveData(NaviPanelStatus.BOTTOM)
    }

    val statusData: NaviLiveData<NaviPanelStatus>
        get() = statusLiveData

    fun setStatus(status: NaviPanelStatus) {
        statusLiveData.value = status
    }

    /**
     * BottomBarVisibilityViewModel reads 1 as show and 0 as "follow the full-view flag", so this
     * initial 0 defers to that flag.
     */
    private val countLiveData by lazy {
        NaviLiveData(0)
    }

    val countData: NaviLiveData<Int>
        get() = countLiveData

    private val routeFlagLiveData by lazy {
        NaviLiveData(false)
    }

    val routeFlagData: NaviLiveData<Boolean>
        get() = routeFlagLiveData

    fun setRouteFlag(flag: Boolean) {
        routeFlagLiveData.value = flag
    }

    private val navFlagLiveData by lazy {
        NaviLiveData(false)
    }

    val navFlagData: NaviLiveData<Boolean>
        get() = navFlagLiveData

    private val showFlagLiveData by lazy {
        NaviLiveData(false)
    }

    val showFlagData: NaviLiveData<Boolean>
        get() = showFlagLiveData

    fun setShowFlag(flag: Boolean) {
        showFlagLiveData.value = flag
    }

    fun setCount(count: Int) {
        countLiveData.value = count
    }

    fun setNavFlag(flag: Boolean) {
        navFlagLiveData.value = flag
    }

}
