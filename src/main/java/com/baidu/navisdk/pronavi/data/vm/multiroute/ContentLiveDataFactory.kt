/*
 * Object that lazy uses as its initializer to build an empty MutableData of String.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.MutableData

internal object ContentLiveDataFactory : () -> MutableData<String> {
    override fun invoke(): MutableData<String> = MutableData()
}
