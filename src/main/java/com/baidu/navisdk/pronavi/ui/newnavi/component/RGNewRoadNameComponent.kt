/*
 * Shows the current road name and speed limit during navigation through a MapModeSubview, driven
 * by view-model LiveData and by UI events from other components. onCreate builds the subview first
 * and then subscribes to RoadNameViewModel, MultiRouteTabVM and HighwayStateModel, whose observers
 * set the speed limit, bind or clear road name data, or refresh the view. Events and lifecycle
 * callbacks rebind or clear the same subview, and a configuration change replaces it and restores
 * its state from the view models. Entering a highway with non-blank play text triggers a forced
 * TTS announcement at most once per 24 hours, with the last play time kept through
 * BNSettingManager. Other components can get the subview through handleApi.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.component

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.comapi.tts.request.TtsRequestBuilder
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ApiHandler
import com.baidu.navisdk.pronavi.data.model.HighwayModel
import com.baidu.navisdk.pronavi.data.model.HighwayStateModel
import com.baidu.navisdk.pronavi.data.vm.RoadNameViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabVM
import com.baidu.navisdk.pronavi.logic.roadname.model.RoadNameData
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview
import com.baidu.navisdk.util.common.NaviLogger

/**
 * Class RGNewRoadNameComponent
 *
 * It is responsible for the road name info view management.
 *
 */
class RGNewRoadNameComponent(context: ParkingBaseUi) : RGUiComponent<ParkingBaseUi>(context),
    ApiHandler {

    /**
     * Assigned in bindViewModels and null before onCreate runs, so every access goes through safe
     * calls.
     */
    private var roadNameVM: RoadNameViewModel? = null
    private var multiRouteVM: MultiRouteTabVM? = null
    /**
     * Owned by this component: created in onCreate, replaced on configuration change and released
     * in onRelease.
     */
    private var subview: MapModeSubview? = null

    override fun getComponentName() = "RGNewRoadNameComponent"

    override fun getContainerId() = R.id.bnav_rg_cur_road_name_container

    private fun bindViewModels() {
        roadNameVM = ui.getViewModel(RoadNameViewModel::class.java)
        multiRouteVM = ui.getViewModel(MultiRouteTabVM::class.java)
        // 监听道路限速
        roadNameVM?.let { vm ->
            vm.getRoadNameLiveData().observe(this) {
                // A null speed limit is shown as 0.
                subview?.setSpeedLimit(it ?: 0)
            }
            vm.showRoadNameMediator.observe(this) {
                // Only an explicit true binds, so a null value clears the road name just as false
                // does.
                if (it == true) {
                    subview?.bind(getRoadNameData())
                } else {
                    subview?.clear()
                }
            }
        }
        multiRouteVM?.let { vm ->
            vm.fullViewFlag.observe(this) {
                // Changes to the full-view flag refresh the subview only in landscape.
                if (viewState.isLandscape()) {
                    subview?.refresh()
                }
            }
        }
        // 监听高速状态变化，进入高速时播报
        val vm = ui.getModel(HighwayStateModel::class.java)
        vm?.run {
            val liveData = this.getStateLiveData()
            liveData.observe(this@RGNewRoadNameComponent) {
                val playText = vm.getHighwayData()?.getPlayText()
                if (NaviLogger.PRO_NAV.isEnabled()) {
                    NaviLogger.PRO_NAV.log(logTag, "RGHighwayM state: $it, playText: [$playText]")
                }
                if (it == HighwayModel.State.ENTER) {
                    if (!playText.isNullOrBlank()) {
                        val playTime = System.currentTimeMillis()
                        //判断与上一次播报时间间隔
                        if (playTime - BNSettingManager.getHighwayPlayTtsTime() > 24 * 3600 * 1000) {
                            TTSPlayerControl.playTTS(
                                TtsRequestBuilder(playText).setForce(true).build()
                            )
                            //记录播报时间
                            BNSettingManager.putHighwayPlayTtsTime(playTime)
                        } else {
                            if (NaviLogger.PRO_NAV.isEnabled()) {
                                NaviLogger.PRO_NAV.log(
                                    logTag,
                                    "RGHighwayM:播报间隔小于24小时，不播报"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getRoadNameData(): RoadNameData? {
        // Null when the view model is missing or holds no value yet.
        return roadNameVM?.getRoadNameStateLiveData()?.value as RoadNameData?
    }

    private fun createSubview() {
        subview = MapModeSubview(ui, ui.mapView(), ui.mapModel(), ui.mapController()).apply {
            attach(rootView())
        }
    }

    // 重新创建视图后恢复限速与道路名的显示状态
    private fun restoreRoadNameState() {
        subview?.let {
            it.setSpeedLimit(roadNameVM?.getRoadNameLiveData()?.value ?: 0)
            // Uses the same show rule as the mediator observer, so the recreated subview matches
            // what the view models hold.
            if (isRoadNameShown()) {
                it.bind(getRoadNameData())
            } else {
                it.clear()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Only rebinds here, because clearing on hide is done in onHide.
        if (isRoadNameShown()) {
            subview?.bind(getRoadNameData())
        }
    }

    override fun onHide() {
        super.onHide()
        subview?.clear()
    }

    override fun onCreateView(id: Int, view: View?): View? {
        return super.onCreateView(id, view)
    }

    override fun onEvent(source: String?, event: String?, data: Bundle?) {
        super.onEvent(source, event, data)

        // Landscape only, since Android reports ORIENTATION_LANDSCAPE as 2.
        if (source == "EnlargeRoadmap" && orientation == 2) {
            subview?.onEnlargeRoadmap()
        }

        when (event) {
            "Highway",
            "SimpleGuide" -> {
                // Highway and SimpleGuide events rebind the road name without touching the speed
                // limit.
                if (isRoadNameShown()) {
                    subview?.bind(getRoadNameData())
                }
            }

            "EnlargeRoadmap" -> {
                if (isRoadNameShown()) {
                    subview?.bind(getRoadNameData())
                }
                if (orientation == 2) {
                    subview?.onEnlargeRoadmapFull()
                }
            }

            "IndoorPark" -> {
                // IndoorPark events clear the road name unless they come from the IndoorParkBrowse
                // source.
                if (source != "IndoorParkBrowse") {
                    subview?.clear()
                }
            }

            "NaviReady",
            "ArriveDest",
            "NearbySearch",
            "DynamicLayer",
            "BrowseMap",
            "Voice" -> {
                // Each of these events hides the road name, and it reappears only when a later
                // rebind path runs.
                subview?.clear()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        createSubview()
        // The subview must exist before the observers register, because a LiveData observer can
        // receive the current value as soon as it is registered, and with a null subview that
        // value would be dropped.
        bindViewModels()
    }

    override fun getViews(): Array<View>? {
        return subview?.getViews()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Visibility is forwarded to the subview so its views follow the component container.
        subview?.setVisible(visible)
    }

    override fun onRelease() {
        super.onRelease()
        subview?.release()
    }

    private fun isRoadNameShown(): Boolean {
        // Treated as shown when there is no view model or flag, so the rebind paths still run.
        return roadNameVM?.showRoadNameMediator?.isTrue ?: true
    }

    override fun handleApi(request: ApiRequest): ApiResult? {
        if (request.code() == 11111) {
            // Returns the subview itself as the payload, and every other request code gets null.
            return ApiResult.create().withPayload(subview)
        }
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The old subview is released and the new one starts empty, so refresh it and then restore
        // the speed limit and road name from the view models.
        subview?.release()
        createSubview()
        subview?.refresh()
        restoreRoadNameState()
    }

    override fun onPause() {
        super.onPause()
        // Forwarded so the subview can pause its own work with the component.
        subview?.pause()
    }
}
