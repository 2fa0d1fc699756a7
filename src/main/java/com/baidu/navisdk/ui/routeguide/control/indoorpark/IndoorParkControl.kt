/*
 * Keeps the car-park guidance flag in one observable value: observers of either getter see each
 * change, and isParkNavi reads it at once.
 */
package com.baidu.navisdk.ui.routeguide.control.indoorpark

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData

/** Whether guidance inside a car park runs. */
object IndoorParkControl {
    private val parkNavi = NaviLiveData(false)

    @JvmStatic
    fun getInstance() = this

    fun parkNaviLive(): LiveData<Boolean> = parkNavi

    fun getParkNaviState(): LiveData<Boolean> = parkNavi

    /**
     * True only when the stored value is true; it starts false.
     */
    fun isParkNavi() = parkNavi.value == true

    fun setParkNavi(parkNavi: Boolean) {
        this.parkNavi.value = parkNavi
    }
}

/**
 * Both names refer to the same object and its single flag.
 */
typealias IndoorParkController = IndoorParkControl
