/*
 * Shows a mock-guide overlay inside a navigation UI component and ends navigation when the
 * destination or an indoor park is reached. The container passed to wrapContainer is kept, and
 * onShow later builds the view inside it. The view is destroyed by onHide, or on the next show
 * when the mock-guide setting is off. Orientation and visibility changes are passed on to any live
 * view.
 */
package com.baidu.navisdk.pronavi.ui.mock

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.pronavi.data.vm.NaviEndViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGMockGuideView
import com.baidu.navisdk.util.common.CommonUtil

class RGMockGuideComponent(context: ParkingBaseUi) :
    RGUiComponent<ParkingBaseUi>(context) {

    override fun getComponentName(): String {
        return "RGMockGuideComponent"
    }

    override fun getEventNames(): Array<String> {
        // onCreate gets no special handling in onEvent; only ArriveDest and IndoorPark end
        // navigation.
        return arrayOf("onCreate", "ArriveDest", "IndoorPark")
    }

    private var mockGuideView: RGMockGuideView? = null

    override fun wrapContainer(uiType: Int, container: View?): ViewGroup? {
        // Keep the container so the mock guide view can be attached to it
        containerView = container as? ViewGroup
        return super.wrapContainer(uiType, container)
    }

    override fun onEvent(source: String?, event: String?, extras: Bundle?) {
        super.onEvent(source, event, extras)
        if (event == "ArriveDest" || event == "IndoorPark") {
            val naviEndVm = context.getViewModel(NaviEndViewModel::class.java)
            // If the view model is not available, the arrival event is silently ignored.
            naviEndVm?.onNaviEnd()
        }
    }

    override fun onShow() {
        super.onShow()
        refreshMockGuide()
    }

    override fun onHide() {
        super.onHide()
        mockGuideView?.destroy()
        mockGuideView = null
    }

    private fun refreshMockGuide() {
        if (CommonUtil.isMockGuideEnabled()) {
            // Created once and reused until destroyed, so repeated onShow calls do not stack
            // views.
            if (mockGuideView == null) {
                mockGuideView = RGMockGuideView(
                    context, containerView, false
                )
            }
            mockGuideView?.show()
        } else {
            mockGuideView?.destroy()
            mockGuideView = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mockGuideView?.onOrientationChange(
            containerView,
            newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT
        )
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        mockGuideView?.onVisibilityChange(visible)
    }
}
