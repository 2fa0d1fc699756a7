package com.baidu.navisdk.pronavi.jmode.vm

import android.os.Bundle
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeState

/** The J mode's device state: satellite signal, dead reckoning (VDR) and volume. */
class JModeViewModel : BaseViewModel() {
    val satelliteSignal = NaviLiveData<SatelliteSignalData?>()
    val vdrViewData = NaviLiveData<VdrViewData?>()
    val volumeState = NaviLiveData<VolumeState?>()
}

/** What the J mode's guide panel shows: the next manoeuvre. */
class GuidePanelViewModel : BaseViewModel() {
    val guideText = NaviLiveData<String>()
}

/** The virtual human's panel: whether the enlarged junction map shows, and with what. */
class VirtualHumanViewModel : BaseViewModel() {
    val enlargeMapShown = NaviLiveData(false)
    var enlargeMapData: Bundle? = null
        private set

    fun hideEnlargeMap() {
        enlargeMapShown.value = false
    }

    /** Shows the map for the data; a refresh only updates a map already shown. */
    fun showEnlargeMap(data: Bundle?, isShow: Boolean) {
        enlargeMapData = data
        if (isShow) {
            enlargeMapShown.value = true
        }
    }
}
