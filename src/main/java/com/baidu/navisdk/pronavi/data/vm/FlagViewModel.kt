/*
 * Holds a boolean flag that is the inverse of a FlagModel source, wired when bound to a
 * ParkingBaseUi host; setFlag writes only on change and isFlagSet reads null as false.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.FlagModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class FlagViewModel : BaseViewModel() {

    private val flagLazy = lazy { MutableData<Boolean>() }

    // 源数据取反后写入标志位
    private fun onSourceChanged(flag: Boolean?) {
        setFlag(!flag!!)
    }

    private val flagData: MutableData<Boolean>
        get() = flagLazy.value

    override fun onBind() {
        super.onBind()
        val host = ui as ParkingBaseUi? ?: return
        val source = host.findData(FlagModel::class.java) ?: return
        flagData.addSource(source.flagSource(), ::onSourceChanged)
    }

    // ***********************
    // ************ public **
    // ***********************

    val flag: MutableData<Boolean>
        get() = flagData

    fun setFlag(value: Boolean) {
        // A null value counts as false, so setFlag(false) on fresh data stores nothing and the
        // value stays null, while setFlag(true) stores true.
        if ((flagData.value ?: false) != value) {
            flagData.value = value
        }
    }

    // 辅助方法：读取当前标志位

    val isFlagSet: Boolean
        get() = flagData.value ?: false
}
