/*
 * Object that lazy uses as its initializer to build an empty MutableData of Boolean.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.MutableData

internal object FullFlagLiveDataFactory : () -> MutableData<Boolean> {
    override fun invoke(): MutableData<Boolean> = MutableData()
}
