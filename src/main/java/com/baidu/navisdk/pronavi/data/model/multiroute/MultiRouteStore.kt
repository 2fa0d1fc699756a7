/*
 * Keeps multi-route state in five lazily created NaviLiveData holders: route state, prefer-route
 * flag, route count, rotate time and result content. Each setter writes straight into its holder.
 * setRouteState and setPreferRoute skip the write when the value is unchanged, while setRouteNum
 * and setResultContent always write. isSearchState treats state 1 as the search state and logs the
 * answer when the PRO_NAV logger is on. Rotate time has no setter here, so it changes only through
 * the holder returned by getRotateTimeLiveData.
 */
package com.baidu.navisdk.pronavi.data.model.multiroute

import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pageframe.store.data.StoreData
import com.baidu.navisdk.util.common.NaviLogger

class MultiRouteStore : StoreData() {

    companion object {
        private const val TAG = "RGMultiRouteStateM"
    }

    private val routeStateLazy = lazy { NaviLiveData<Int>() }
    private val preferRouteLazy = lazy { NaviLiveData<Boolean>() }
    private val routeNumLazy = lazy { NaviLiveData<Int>() }
    private val rotateTimeLazy = lazy { NaviLiveData<Int>() }
    private val resultContentLazy = lazy { NaviLiveData<String>() }

    private val routeState by routeStateLazy
    private val preferRoute by preferRouteLazy
    private val routeNum by routeNumLazy
    private val rotateTime by rotateTimeLazy
    private val resultContent by resultContentLazy

    fun getResultContentLiveData(): NaviLiveData<String> = resultContent

    fun getRotateTimeLiveData(): NaviLiveData<Int> = rotateTime

    fun getRouteNumLiveData(): NaviLiveData<Int> = routeNum

    fun getPreferRouteLiveData(): NaviLiveData<Boolean> = preferRoute

    fun getRouteStateLiveData(): NaviLiveData<Int> = routeState

    fun isSearchState(): Boolean {
        // A null state counts as not searching, because null == 1 is false. apply returns the
        // Boolean unchanged after logging it.
        return (routeState.value == 1).apply {
            if (NaviLogger.PRO_NAV.isEnabled()) {
                NaviLogger.PRO_NAV.log(TAG, "isSearchState = $this")
            }
        }
    }

    fun setRouteState(state: Int) {
        routeState.value.let {
            // Writes only on the first set or on a real change. For example, a current value of 2
            // with state 2 skips the write, so the holder never gets a repeat value.
            if (it == null || it != state) {
                routeState.value = state
            }
        }
    }

    fun setResultContent(content: String) {
        resultContent.value = content
    }

    fun setPreferRoute(preferRouteBoolean: Boolean) {
        preferRoute.value.let {
            // A null current value never equals the argument, so the first call always writes,
            // even when the argument is false.
            if (preferRouteBoolean != it) {
                this.preferRoute.value = preferRouteBoolean
            }
        }
    }

    fun setRouteNum(routeNum: Int) {
        this.routeNum.value = routeNum
    }


    /**
     * Reading each holder's value forces any holder not yet used to be created.
     */
    override fun toString(): String {
        return "${super.toString()} mMultiRouteState = ${
            routeState.value
        } mHasPreferRoute = ${
            preferRoute.value
        } mMultiRouteNum = ${
            routeNum.value
        } mRoatateTime = ${
            rotateTime.value
        } mResultContent = ${
            resultContent.value
        }"
    }
}
