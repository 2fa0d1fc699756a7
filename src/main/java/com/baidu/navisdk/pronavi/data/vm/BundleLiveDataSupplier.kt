/*
 * Supplies a new, empty MediatorLiveData of RouteGuideBundle each time it is invoked, for use as a
 * lazy initializer.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.pronavi.data.RouteGuideBundle

internal object BundleLiveDataSupplier : () -> MediatorLiveData<RouteGuideBundle> {
    override fun invoke(): MediatorLiveData<RouteGuideBundle> {
        return MediatorLiveData<RouteGuideBundle>()
    }
}
