/*
 * Holds UI state for the pro navigation screen in MediatorLiveData holders that are created lazily
 * on first access. Setters write with setValue, so they must be called on the main thread. Getters
 * hand out the mutable holders themselves, so observers can also write to them.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.module.pronavi.ProNaviConfig
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class ProNaviStateViewModel: BaseViewModel() {

    private val tipTypeData by lazy { MediatorLiveData<Int>() }
    private val boolData by lazy { MediatorLiveData<Boolean>() }

    // never read
    private val unusedFlagData by lazy { MediatorLiveData<Boolean>() }
    private val showData by lazy { MediatorLiveData<Boolean>() }
    private val settingData by lazy { MediatorLiveData<Boolean>() }

    /**
     * Updates the tip type only when the current UI is a non-null ParkingBaseUi that is not
     * blocked and naviMode is not 2. Otherwise the call is dropped silently and nothing is queued.
     */
    fun setTipType(tipType: Int){
        val uiPro = this.currentUiOf() as ParkingBaseUi?
        uiPro?.run {
            if(!this.isBlocked() && ProNaviConfig.naviMode != 2)
                tipTypeData.setValue(tipType)
        }
    }

    fun setShowValue(value: Boolean) {
        showData.setValue(value)
    }

    fun setSettingValue(value: Boolean) {
        settingData.setValue(value)
    }

    fun setBoolValue(value: Boolean) {
        boolData.setValue(value)
    }

    fun getBoolLiveData(): MediatorLiveData<Boolean> {
        return boolData
    }

    fun getShowLiveData(): MediatorLiveData<Boolean> {
        return showData
    }

    fun getTipTypeLiveData(): MediatorLiveData<Int> {
        return tipTypeData
    }

    fun getSettingLiveData(): MediatorLiveData<Boolean> {
        return settingData
    }

    companion object
}
