package com.baidu.navisdk.pronavi.util

/** Guidance style: the in-car (iCar) style or the phone one. */
object ProNaviUtil {
    @Volatile
    private var iCarStyle = false

    @JvmStatic
    fun isICarStyle() = iCarStyle

    @JvmStatic
    fun setICarStyle(iCarStyle: Boolean) {
        this.iCarStyle = iCarStyle
    }
}
