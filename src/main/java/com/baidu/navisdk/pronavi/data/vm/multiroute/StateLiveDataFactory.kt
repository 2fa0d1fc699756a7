package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.MutableData

/**
 * Builds a new empty MutableData each call, used for the lazy route state.
 */
internal object StateLiveDataFactory : () -> MutableData<Int> {
    override fun invoke(): MutableData<Int> = MutableData()
}
