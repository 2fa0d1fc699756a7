/*
 * Keeps one enlarged-map visibility flag that can be read and written from different threads. Both
 * accessors take the same private lock, and each write is logged when PRO_NAV logging is on.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class EnlargeMapViewModel : BaseViewModel() {

    private var enlargeMapShown = false
    private val lock = Any()

    fun setEnlargeMapShown(show: Boolean) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGEnlargeMapVM", "setIsShowEnlargeRoadMap: $show")
        }
        synchronized(lock) {
            enlargeMapShown = show
        }
    }

    fun isEnlargeMapShown(): Boolean {
        synchronized(lock) { return enlargeMapShown }
    }

    companion object
}
