/*
 * Holds the satellite-signal panel, volume icon and VDR text of one device-state layout, and
 * applies state objects to them. inflate must run first, because it builds the layout without
 * attaching it and caches the child views that the three update methods write to. Until then every
 * update does nothing, since those references are null. Each update either fills its widget from
 * the data and shows or hides it by the data's isShow flag, or hides it when the data is null.
 */
package com.baidu.navisdk.pronavi.jmode.ui.devicestate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeState
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.widget.BNDrawableTextView
import com.baidu.navisdk.util.jar.JarUtils

/**
 * description：GPS信号强度、声音图标、VDR控件
 */
class DeviceStateView(private val uiContext: ParkingBaseUi) {

    companion object {
    }
    /**
     * Set only by inflate, and each inflate call replaces it along with the child references that
     * initView reads from it.
     */
    private var rootView: View? = null

    private var satellitePanel: ViewGroup? = null
    private var satelliteNumView: TextView? = null
    private var satelliteIcon: ImageView? = null

    private var volumeIcon: ImageView? = null

    private var vdrSignalView: BNDrawableTextView? = null

    fun inflate(parentView: ViewGroup?, layoutMode: Int): View? {
        rootView = JarUtils.inflate(uiContext.context, R.layout.nsdk_layout_rg_jmodel_device_state, parentView, false)
        initView()
        return rootView
    }

    private fun initView() {
        // The lookups run only when inflation produced a view; otherwise the child fields keep
        // whatever they held before.
        rootView?.let { rootView ->
            satellitePanel = rootView.findViewById(R.id.bnav_rg_sg_satelite_panel)
            satelliteNumView = rootView.findViewById(R.id.bnav_rg_sg_satelite_num)
            satelliteIcon = rootView.findViewById(R.id.bnav_rg_sg_satelite_icon)

            volumeIcon = rootView.findViewById(R.id.bnav_rg_sg_volume_icon)

            vdrSignalView = rootView.findViewById(R.id.bnav_rg_vdr_signal_view)
        }
    }

    fun updateSatelliteSignal(data: SatelliteSignalData?) {
        if (data != null) {
            satelliteIcon?.setImageResource(data.gpsIconId)
            satelliteNumView?.setTextColor(data.signalTextColor)
            satelliteNumView?.text = data.signalText
            // With isShow false the icon, colour and text are still updated, but GONE removes the
            // panel from layout so it takes no space, unlike INVISIBLE.
            satellitePanel?.visibility = if (data.isShow) View.VISIBLE else View.GONE
        } else {
            // Null data hides the whole panel and leaves the last icon and text in place for the
            // next time it is shown.
            satellitePanel?.visibility = View.GONE
        }
    }

    fun updateVolume(data: VolumeState?) {
        if (data != null) {
            volumeIcon?.setImageResource(data.volumeIcon)
            volumeIcon?.visibility = if (data.isShow) View.VISIBLE else View.GONE
        } else {
            volumeIcon?.visibility = View.GONE
        }
    }

    fun updateVdrData(data: VdrViewData?) {
        if (data != null) {
            vdrSignalView?.text = data.vdrContent
            vdrSignalView?.visibility = if (data.isShow) View.VISIBLE else View.GONE
        } else {
            vdrSignalView?.visibility = View.GONE
        }
    }
}
