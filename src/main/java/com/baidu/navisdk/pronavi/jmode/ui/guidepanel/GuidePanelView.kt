/*
 * Builds a vertical layout of two text views, guide text above satellite signal text. It fills
 * them from the bound view models' live data, observed with the component as lifecycle owner.
 * inflate moves the same root into a new parent, and release removes the observers and detaches
 * the root.
 */
package com.baidu.navisdk.pronavi.jmode.ui.guidepanel

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.navisdk.pronavi.jmode.vm.GuidePanelViewModel
import com.baidu.navisdk.pronavi.jmode.vm.JModeViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent

/**
 * The J mode's guide panel: the next manoeuvre, and the device state under it, following its view
 * models while its component lives.
 */
class GuidePanelView(private val component: RGUiComponent<*>, ui: ParkingBaseUi, val panelId: Int) {
    private val guideView = TextView(ui.getContext())
    private val deviceView = TextView(ui.getContext())
    private val root = LinearLayout(ui.getContext()).apply {
        orientation = LinearLayout.VERTICAL
        addView(guideView)
        addView(deviceView)
    }
    private var guidePanelVm: GuidePanelViewModel? = null
    private var jModeVm: JModeViewModel? = null

    fun bindGuidePanelViewModel(vm: GuidePanelViewModel?) {
        guidePanelVm = vm
        vm?.guideText?.observe(component) { guideView.text = it }
    }

    fun bindJModeViewModel(vm: JModeViewModel?) {
        jModeVm = vm
        // A null signal shows an empty text rather than the previous one.
        vm?.satelliteSignal?.observe(component) { deviceView.text = it?.signalText ?: "" }
    }

    fun inflate(parent: ViewGroup, layoutMode: Int): View {
        (root.parent as? ViewGroup)?.removeView(root)
        parent.addView(root)
        return root
    }

    /** Stops following the view models and leaves the parent. */
    fun release() {
        // Observers are removed before the references are cleared, since removal needs the view
        // models.
        guidePanelVm?.guideText?.removeObservers(component)
        jModeVm?.satelliteSignal?.removeObservers(component)
        guidePanelVm = null
        jModeVm = null
        (root.parent as? ViewGroup)?.removeView(root)
    }
}
