/*
 * Bridges LiveData from the current UI's ProNaviDataModel into view-facing state. addSources wires
 * the model's Bluetooth tip and yellow tip into local mediators, and setShowFlag drives a flag
 * that re-emits the held yellow tip. The handset, show-flag and int sources are fetched lazily on
 * their first getter call and handed out unchanged. Nothing is wired unless addSources runs while
 * the UI and model are available.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.ProNaviDataModel
import com.baidu.navisdk.pronavi.data.model.ProNaviDataModel.BlueToothTipInfo
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipData

class RgCommonViewModel : BaseViewModel() {
    private val blueToothTipLiveData by lazy { MediatorLiveData<BlueToothTipState>() }
    private val yellowTipLiveData by lazy { MediatorLiveData<YellowTipData?>() }

    private val flagLiveData by lazy { MediatorLiveData<Boolean>() }

    /**
     * Resolved once on first access. If the UI or model is null at that moment, lazy caches the
     * null and this stays null for the ViewModel's lifetime.
     */
    private val handsetFlagData: NaviLiveData<Boolean>? by lazy {
        this.currentUiOf()?.getModel(
            ProNaviDataModel::class.java
        )?.getHandsetFlag()
    }

    private val showFlagSource: NaviLiveData<Boolean>? by lazy {
        this.currentUiOf()?.getModel(
            ProNaviDataModel::class.java
        )?.getShowFlag()
    }

    private val intData: NaviLiveData<Int>? by lazy {
        this.currentUiOf()?.getModel(ProNaviDataModel::class.java)?.getIntData()
    }

    fun getBlueToothTipLiveData(): LiveData<BlueToothTipState> {
        return blueToothTipLiveData
    }

    fun getYellowTipLiveData(): LiveData<YellowTipData?> {
        return this.yellowTipLiveData
    }

    fun getIntSource(): NaviLiveData<Int>? {
        return intData
    }

    fun getFirstBoolSource(): NaviLiveData<Boolean>? {
        return showFlagSource
    }

    fun getHandsetFlagSource(): NaviLiveData<Boolean>? {
        return handsetFlagData
    }

    /**
     * Mutable holder compared by value. handleBlueToothTip mutates one instance in place and sets
     * it again, so observers receive the same object each time.
     */
    class BlueToothTipState(var showFlag: Boolean, var type: Int, var showTip: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlueToothTipState) return false

            if (this.showFlag != other.showFlag) return false
            if (this.type != other.type) return false
            if (this.showTip != other.showTip) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines fields with the 31 multiplier. For example, showFlag true, type 1 and
            // showTip null give 31*(31*1+1)+0 = 992.
            var result = if (this.showFlag) 1 else 0
            result = 31 * result + this.type
            result = 31 * result + (this.showTip?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BlueToothTipShowM(isShow=" + this.showFlag + ", type=" + this.type + ", showTip=" + this.showTip + ")"
        }
    }

    override fun addSources() {
        super.addSources()
        // Mediator sources are active only while blueToothTipLiveData has active observers, so
        // model updates reach handleBlueToothTip only then.
        this.currentUiOf()?.getModel(ProNaviDataModel::class.java)?.getBlueToothTip()?.let { l: NaviLiveData<BlueToothTipInfo?> ->
            blueToothTipLiveData.addSource(l) { s ->
                // 这儿的逻辑就是自己更改这个数据，自己更改完了再发出去
                this.handleBlueToothTip(s)
            }
        }
        this.currentUiOf()?.getModel(ProNaviDataModel::class.java)?.getYellowTip()?.let { l: NaviLiveData<YellowTipData?> ->
            yellowTipLiveData.addSource(l) { s ->
                this.dispatchYellowTip(s)
            }
        }
        yellowTipLiveData.addSource(flagLiveData) { showFlag ->
            this.onHandsetFlagChanged(showFlag)
        }
    }

    private fun handleBlueToothTip(tip: BlueToothTipInfo?) {
        if (NaviLogger.PRO_NAV.isLoggable()) NaviLogger.PRO_NAV.e(
            "RGCommonVM",
            "handleBlueToothTip: $tip"
        )
        // Starts from the last emitted state, or a hidden default. A null tip only hides the state
        // and keeps the previous type and text. The fixed text is written only for a shown tip of
        // type 1, and other types keep any earlier text. For example, (true, 1, text) followed by
        // a shown tip of type 2 gives (true, 2, text).
        val value = blueToothTipLiveData.value ?: BlueToothTipState(false, 0, null)
        if (tip == null) {
            value.showFlag = false
        } else {
            value.showFlag = tip.isShow()
            value.type = tip.getType()
            if (value.showFlag && value.type == 1) {
                value.showTip = "途径隧道，建议开启蓝牙体验增强定位"
            }
        }
        blueToothTipLiveData.value = value
    }

    private fun dispatchYellowTip(tip: YellowTipData?) {
        yellowTipLiveData.value = tip
    }

    /**
     * Clears the held tip, so later true flags have nothing to re-emit.
     */
    fun resetYellowTipData() {
        if (NaviLogger.PRO_NAV.isLoggable()) NaviLogger.PRO_NAV.e("RGCommonVM", "resetYellowTipData")
        yellowTipLiveData.value = null
    }

    private fun onHandsetFlagChanged(showFlag: Boolean) {
        if (showFlag) {
            if (NaviLogger.PRO_NAV.isLoggable()) NaviLogger.PRO_NAV.e(
                "RGCommonVM",
                "手车互联操作型面板隐藏，检查是否需要显示poi状态黄条面板"
            )
            // Posting the same object makes observers see it again. A null value is skipped, so no
            // empty tip is posted.
            if (yellowTipLiveData.value != null) {
                yellowTipLiveData.postValue(yellowTipLiveData.value)
            }
        }
    }

    /**
     * False values still reach onHandsetFlagChanged but have no effect there.
     */
    fun setShowFlag(value: Boolean) {
        this.flagLiveData.setValue(value)
    }

    companion object
}
