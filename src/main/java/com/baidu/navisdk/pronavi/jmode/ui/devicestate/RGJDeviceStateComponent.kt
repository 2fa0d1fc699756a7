/*
 * Connects the device-state widgets to JModeViewModel. createView builds one DeviceStateView for
 * the component and inflates it. onInit subscribes to the view model's satellite, VDR and volume
 * streams, with this component as the observer's owner. Each emitted value is logged when PRO_NAV
 * logging is enabled, then passed to the matching update method on the view.
 */
package com.baidu.navisdk.pronavi.jmode.ui.devicestate

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeState
import com.baidu.navisdk.pronavi.jmode.vm.JModeViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.util.common.NaviLogger

/**
 * description：GPS信号强度控件
 */
class RGJDeviceStateComponent protected constructor() : RGUiComponent<ParkingBaseUi>(null) {

    /**
     * Created lazily in createView and kept afterwards, so a second createView call reinflates the
     * layout into the same DeviceStateView instead of making a new one.
     */
    private var deviceStateView: DeviceStateView? = null

    override fun createView(layoutMode: Int, parentView: View?): View? {
        if (deviceStateView == null) {
            deviceStateView = DeviceStateView(context as ParkingBaseUi)
        }
        // The parent must be a ViewGroup; the cast fails for any other type.
        return deviceStateView?.inflate(parentView as ViewGroup, layoutMode)
    }

    override fun onInit() {
        super.onInit()
        val viewModel = (context as ParkingBaseUi).getViewModel(JModeViewModel::class.java)
        // Without a view model nothing is observed, so none of the update methods is ever called
        // from this component.
        viewModel?.let {
            it.satelliteSignal.observe(this) { data ->
                onSatelliteSignalChange(data)
            }
            it.vdrViewData.observe(this) { data ->
                onVdrDataChange(data)
            }
            it.volumeState.observe(this) { data ->
                onVolumeChange(data)
            }
        }
    }

    override fun getContainerId(): Int {
        return R.id.bnav_j_guide_device_state_container
    }

    /**
     * GPS信号强度变化
     */
    private fun onSatelliteSignalChange(data: SatelliteSignalData?) {
        val logger = NaviLogger.PRO_NAV
        // Checking isEnabled first avoids building the log string when logging is off.
        if (logger.isEnabled()) {
            logger.log(TAG, "onSatelliteSignalChange: $data")
        }
        // If a value arrives before createView has made the view, the safe call skips it and
        // nothing is shown for that value.
        deviceStateView?.updateSatelliteSignal(data)
    }

    /**
     * VDR变化
     */
    private fun onVdrDataChange(data: VdrViewData?) {
        val logger = NaviLogger.PRO_NAV
        if (logger.isEnabled()) {
            logger.log(TAG, "onVdrDataChange:$data ")
        }
        deviceStateView?.updateVdrData(data)
    }

    /**
     * 声音变化
     */
    private fun onVolumeChange(data: VolumeState?) {
        val logger = NaviLogger.PRO_NAV
        if (logger.isEnabled()) {
            logger.log(TAG, "onVolumeChange:$data ")
        }
        deviceStateView?.updateVolume(data)
    }

    override fun getName(): String {
        return "RGJDeviceStateComponent"
    }

    override fun isPersistent(): Boolean {
        return false
    }
}
