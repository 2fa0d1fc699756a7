/*
 * Holds an integer counter in a lazily created MutableData exposed through counterData; binding a
 * page context does nothing beyond the base binding.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class CounterViewModel : BaseViewModel() {
    private val counterLiveData by lazy {
        MutableData<Int>()
    }

    val counterData: MutableData<Int>
        get() = counterLiveData

    override fun bindPageContext(item: ParkingBaseUi?) {
        super.bindPageContext(item)

    }
}
