/*
 * Builds the top guide panel from a GuidePanelView. The view is created once, bound to
 * GuidePanelViewModel and JModeViewModel, and then inflated into the parent. onDestroy runs the
 * parent class's teardown first and then releases that view.
 */
package com.baidu.navisdk.pronavi.jmode.ui.guidepanel

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.jmode.vm.GuidePanelViewModel
import com.baidu.navisdk.pronavi.jmode.vm.JModeViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup

/**
 * description：引导面板组件
 */
class RGJGuidePanelComponent protected constructor() : RGUiModuleGroup<ParkingBaseUi>(null) {

    private var guidePanelView: GuidePanelView? = null

    override fun createView(layoutMode: Int, parentView: View?): View {
        // Creation and binding happen only on the first call, before inflate, so later createView
        // calls reinflate without binding again.
        if (guidePanelView == null) {
            val parkingBaseUi = context as ParkingBaseUi
            guidePanelView = GuidePanelView(this, parkingBaseUi, parkingBaseUi.panelId)
            guidePanelView!!.bindGuidePanelViewModel(parkingBaseUi.getViewModel(GuidePanelViewModel::class.java))
            guidePanelView!!.bindJModeViewModel(parkingBaseUi.getViewModel(JModeViewModel::class.java))
        }
        // The non-null assertion makes a null result from inflate throw rather than being
        // returned.
        return guidePanelView?.inflate(parentView as ViewGroup, layoutMode)!!
    }

    override fun onInit() {
        super.onInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call means a component destroyed before createView has no view to release and
        // skips this step.
        guidePanelView?.release()
    }

    override fun getContainerId(): Int {
        return R.id.bn_rg_top_guide_parent_layout
    }

    override fun getName(): String {
        return "RGGuidePanelComponent"
    }

    override fun isPersistent(): Boolean {
        return false
    }
}
