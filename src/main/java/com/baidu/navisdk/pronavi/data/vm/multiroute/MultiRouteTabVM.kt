/*
 * Decides whether the multi-route tab shows by combining two observable flags. visibleLive is
 * recomputed from shouldShowPanel whenever the notification, nearby-search, indoor-park or
 * VirtualHumanPanel active state changes, and it is true when any covering condition holds.
 * navigationLive follows the full-view state of NaviStateModel. isMultiRouteShown is true only
 * when navigation is on and no panel covers the tab. Sources are attached in onEnter, so both
 * flags stay unset until it runs.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.NaviStateModel
import com.baidu.navisdk.pronavi.jmode.panel.VirtualHumanPanel
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.model.RouteGuideUiModel
import com.baidu.navisdk.util.common.NaviLogger

class MultiRouteTabVM : BaseViewModel() {

    /**
     * Null when the UI or its VirtualHumanPanel component is missing; shouldShowPanel then treats
     * the panel as inactive.
     */
    private var panelVM: VirtualHumanPanel? = null

    private val navigationLive by lazy { MutableData<Boolean>() } // 全览
    private val visibleLive by lazy { MutableData<Boolean>() }

    private val notificationLive by lazy { MutableLiveData(false) }
    /**
     * fullViewLive and xdWakeLive get no sources in this class; they change only through
     * setFullView and setXdWakeState.
     */
    private val fullViewLive by lazy { MediatorLiveData<Boolean>() }
    private val xdWakeLive by lazy { MediatorLiveData<Boolean>() }
    private val nearbySearchLive by lazy { MutableLiveData<Boolean>() } // 周边搜索

    override fun onEnter() {
        super.onEnter()
        // Each source handler ignores the value it receives and recomputes visibility from all
        // conditions, so the order in which the sources fire does not change the result.
        visibleLive.addSource(notificationLive, ::onNotificationChanged)
        panelVM = getUi()
            ?.getComponent(VirtualHumanPanel::class.java)?.also {
                visibleLive.addSource(it.activeFlag, ::onXdWakeChanged)
            }
        visibleLive.addSource(
            IndoorParkController.getInstance().getParkNaviState(),
            ::onParkStateChanged
        )
        visibleLive.addSource(nearbySearchLive, ::onNearbySearchChanged)
        getUi()
            ?.getModel(NaviStateModel::class.java)
            ?.let { model ->
                navigationLive.addSource(model.getFullViewLiveData(), ::onFullViewChanged)
            }
    }

    val notificationLiveData: MutableLiveData<Boolean> get() = notificationLive
    val fullViewFlag: LiveData<Boolean> get() = fullViewLive
    val xdWakeFlag: MediatorLiveData<Boolean> get() = xdWakeLive
    val navigationFlag: MediatorLiveData<Boolean> get() = navigationLive
    val nearbySearchFlag: MutableLiveData<Boolean> get() = nearbySearchLive
    val visibleFlag get() = visibleLive

    fun isMultiRouteShown(): Boolean {
        return navigationFlag.value == true
                && !shouldShowPanel()
    }

    fun isFullViewFlagOn(): Boolean {
        return fullViewLive.value == true
    }

    fun refreshVisibility() {
        // The covering view and covering panel flags of RouteGuideUiModel have no source here, so
        // a change to them is picked up only when this method is called or another source fires.
        updateLiveData(visibleLive, shouldShowPanel())
    }

    /**
     * For example, with the notification false and the indoor-park state true, this returns true,
     * visibility becomes true, and isMultiRouteShown returns false.
     */
    private fun shouldShowPanel(): Boolean {
        return IndoorParkController.getInstance().getParkNaviState().value == true
                || notificationLive.value == true
                || nearbySearchLive.value == true
                || panelVM?.activeFlag?.value == true
                || RouteGuideUiModel.getInstance().isCoveringViewShowing()
                || RouteGuideUiModel.getInstance().isCoveringPanelShowing()
    }

    fun setNotificationState(state: Boolean) {
        // MutableLiveData.setValue must run on the main thread; the change reaches
        // onNotificationChanged through visibleLive while visibleLive is observed.
        notificationLive.value = state
    }

    fun setFullView(flag: Boolean) {
        if (fullViewLive.value != flag) {
            updateLiveData(fullViewLive, flag)
        }
    }

    fun setXdWakeState(xdWakeUpState: Boolean) {
        updateLiveData(xdWakeLive, xdWakeUpState)
    }

    fun setNearbySearchState(nearbySearchState: Boolean) {
        this.nearbySearchLive.value = nearbySearchState
    }

    private fun onNotificationChanged(state: Boolean?) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGMultiRouteTabVM", "NotificationState change: $state ")
        }
        refreshVisibility()
    }

    private fun onParkStateChanged(state: Boolean?) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGMultiRouteTabVM", "iParkNaviStateModel state change: $state ")
        }
        refreshVisibility()
    }

    private fun onFullViewChanged(isFull: Boolean) {
        // On entering full view, a message is sent to the RGMultiRouteService service, and
        // navigation turns on only if RouteGuideFSM reports that the user set full view; leaving
        // full view always turns navigation off.
        if (isFull) {
            RouteGuideManager.getInstance()?.getBusinessContext()?.let {
                it.getServiceCenter().getService("RGMultiRouteService").newMessage(69633).send()
            }
            val fullViewState = RouteGuideFSM.getInstance().isSetFullViewByUser()
            updateNavigation(fullViewState)
        } else {
            updateNavigation(false)
        }
    }

    private fun onXdWakeChanged(state: Boolean?) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGMultiRouteTabVM", "xdWakeUpState change: $state ")
        }
        refreshVisibility()
    }

    private fun onNearbySearchChanged(state: Boolean?) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGMultiRouteTabVM", "nearbySearchState change: $state ")
        }
        refreshVisibility()
    }

    private fun updateNavigation(state: Boolean) {
        // Guards on the current value so an equal state is not written again.
        if (navigationLive.value != state) {
            updateLiveData(navigationLive, state)
        }
    }

}
