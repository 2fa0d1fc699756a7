/*
 * Creates a new NaviMediatorLiveData of Boolean with a fixed tag, for use as a lazy initializer.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.NaviMediatorLiveData

internal object SpeedLoggerSupplier : () -> NaviMediatorLiveData<Boolean> {
    override fun invoke(): NaviMediatorLiveData<Boolean> {
        return NaviMediatorLiveData<Boolean>("RGSpeedViewVM")
    }
}
