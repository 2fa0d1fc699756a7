/*
 * Robolectric tests drive the J-mode view models, services and components through a page built by
 * newPage, which gives out the shared view models that components and services read and write.
 * Each test sets an input, either a LiveData value or a global switch (NavSdkConfig,
 * CloudConfigManager, AsrManager, RouteGuideFSM). It then reads back what the code under test
 * derived from that input. Global switches are set back right after the call they affect and
 * before the asserts, so a failed assert does not leave them changed for later tests. The
 * component tests also check the order of calls: a second show reuses the built view, and release
 * detaches the view and its observers.
 */
package com.baidu.navisdk.pronavi.jmode

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.navisdk.NavSdkConfig
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.pronavi.data.collect
import com.baidu.navisdk.pronavi.data.model.NaviDataModel
import com.baidu.navisdk.pronavi.data.newPage
import com.baidu.navisdk.pronavi.data.vm.devicestate.SatelliteSignalData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VolumeState
import com.baidu.navisdk.pronavi.jmode.asr.AsrState
import com.baidu.navisdk.pronavi.jmode.asr.view.AsrAnimationConfig
import com.baidu.navisdk.pronavi.jmode.logic.service.RGJEnlargeMapService
import com.baidu.navisdk.pronavi.jmode.panel.VirtualHumanPanel
import com.baidu.navisdk.pronavi.jmode.ui.devicestate.RGJDeviceStateComponent
import com.baidu.navisdk.pronavi.jmode.ui.guidepanel.RGJGuidePanelComponent
import com.baidu.navisdk.pronavi.jmode.vm.GuidePanelViewModel
import com.baidu.navisdk.pronavi.jmode.vm.JModeViewModel
import com.baidu.navisdk.pronavi.jmode.vm.VirtualHumanViewModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrStatus
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrViewData
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JModeTest {
    @Test
    fun theVirtualHumanPanelFollowsSpeechAndFlagsAndReachesItsService() {
        val data = NaviDataModel()
        val page = newPage(data)
        // The status is set before the panel is fetched, so the panel's asr state starts from a
        // stopped status.
        data.getAsrViewData().value = AsrViewData(AsrStatus.STOP)
        val panel = page.getViewModel(VirtualHumanPanel::class.java)!!
        // Each assert reads the newest collected state, so it checks the state produced by the
        // latest input.
        val states = panel.asr.collect()
        panel.setOnlyActionFlag(true)
        assertEquals(AsrState.ONLY_ACTION, states.last())
        panel.setNotificationFlag(true)
        assertEquals(AsrState.SHOW_NOTIFICATION, states.last())
        data.getAsrViewData().value = AsrViewData(AsrStatus.LISTEN)
        assertEquals(AsrState.IN_ASR, states.last())
        assertEquals(true, panel.activeFlag.value)
        data.getAsrViewData().value = AsrViewData(AsrStatus.FINISH)
        assertEquals(false, panel.activeFlag.value)
        panel.setNotificationFlag(false)
        panel.setOnlyActionFlag(false)
        assertEquals(AsrState.HOLDING, states.last())

        // The service is created on the same page so that the panel's notify and trigger calls
        // reach it; notified and triggered record what arrived.
        val human = RGBaseLogicService.create(RGVirtualHumanService::class.java, LogicContext(page))
        // While the virtual human is switched off, "arrive" and the first trigger are dropped.
        // Only "tunnel" and one trigger arrive, so notified holds one entry and triggered is 1.
        NavSdkConfig.setVirtualHumanEnabled(false)
        panel.notifyVirtualHuman("arrive")
        panel.triggerVirtualHuman()
        NavSdkConfig.setVirtualHumanEnabled(true)
        panel.notifyVirtualHuman("tunnel")
        panel.triggerVirtualHuman()
        NavSdkConfig.setVirtualHumanEnabled(false)
        assertEquals(listOf("tunnel"), human.notified)
        assertEquals(1, human.triggered)
    }

    @Test
    fun animationConfigsPickClipsForTheSpeechStateAndCloudSwitches() {
        // An INVALID status gives no wave animation, even with both booleans true.
        val invalid = AsrAnimationConfig.createConfig(AsrViewData(AsrStatus.INVALID), true, true)
        assertNull(invalid.waveAnimation)
        // START on a first listen uses the first_listen clip, no idle clip and the shared enter
        // animation.
        val firstStart = AsrAnimationConfig.createConfig(AsrViewData(AsrStatus.START), true, false)
        assertEquals("xdman/first_listen/first_listen.json", firstStart.recognizeAnimation!!.animatePath)
        assertNull(firstStart.idleAnimation)
        assertEquals(AsrAnimationConfig.getEnterAnimation(), firstStart.enterAnimation)
        // A later START uses the second-listen clip with the man-background idle clip.
        val laterStart = AsrAnimationConfig.createConfig(AsrViewData(AsrStatus.START), false, false)
        assertEquals(AsrAnimationConfig.getSecondListen(), laterStart.recognizeAnimation)
        assertEquals(AsrAnimationConfig.getManBgListen(), laterStart.idleAnimation)
        // With the ASR model set to AsrModel(2), PLAY picks the negative-speak clip. After the
        // model is cleared to null, MUTIPLY_PLAY picks the positive-speak clip.
        AsrManager.getInstance().setAsrModel(AsrManager.AsrModel(2))
        assertEquals(AsrAnimationConfig.getNegativeSpeak(),
            AsrAnimationConfig.createConfig(AsrViewData(AsrStatus.PLAY), false, false).recognizeAnimation)
        AsrManager.getInstance().setAsrModel(null)
        assertEquals(AsrAnimationConfig.getPositiveSpeak(),
            AsrAnimationConfig.createConfig(AsrViewData(AsrStatus.MUTIPLY_PLAY), false, false).recognizeAnimation)

        // With xd_wave_en, xd_man_en and xd_start_en all off, a first START falls back to no wave,
        // the default recognize clip and the ball animation. The switches are turned back on
        // before the asserts, so the config must have read them inside createConfig.
        val cloud = CloudConfigManager.getInstance()
        cloud.putBoolean("xd_wave_en", false)
        cloud.putBoolean("xd_man_en", false)
        cloud.putBoolean("xd_start_en", false)
        val switched = AsrAnimationConfig.createConfig(AsrViewData(AsrStatus.START), true, false)
        cloud.putBoolean("xd_wave_en", true)
        cloud.putBoolean("xd_man_en", true)
        cloud.putBoolean("xd_start_en", true)
        assertNull(switched.waveAnimation)
        assertEquals(AsrAnimationConfig.getDefaultAnimation(), switched.recognizeAnimation)
        assertEquals(AsrAnimationConfig.getBallAnimation(), switched.ballAnimation)
        // The minimal config carries the enter animation only, with no recognize clip.
        val minimal = AsrAnimationConfig.createMinimalConfig(true)
        assertEquals(AsrAnimationConfig.getEnterAnimation(), minimal.enterAnimation)
        assertNull(minimal.recognizeAnimation)
    }

    @Test
    fun theEnlargeMapServiceHidesOrShowsTheMapForItsApis() {
        val page = newPage()
        // create needs the generic service type, and the class literal is erased, so the cast is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        val service = RGBaseLogicService.create(
            RGJEnlargeMapService::class.java as Class<RGJEnlargeMapService<LogicContext>>, LogicContext(page))
        val vm = page.getViewModel(VirtualHumanViewModel::class.java)!!
        val junction = Bundle().apply { putString("junction", "A") }
        service.execute(ApiRequest(7340034, mapOf("paramA" to junction)))
        assertEquals(true, vm.enlargeMapShown.value)
        // assertSame shows the view model keeps the very Bundle instance that was passed in.
        assertSame(junction, vm.enlargeMapData)
        service.execute(ApiRequest(7340033))
        assertEquals(false, vm.enlargeMapShown.value)
        val refreshed = Bundle()
        service.execute(ApiRequest(7340035, mapOf("paramA" to refreshed)))
        // The top state is not EnlargeRoadmap here, so this refresh is ignored and the first
        // bundle stays.
        assertSame(junction, vm.enlargeMapData)
        RouteGuideFSM.getInstance().setTopState("EnlargeRoadmap")
        service.execute(ApiRequest(7340035, mapOf("paramA" to refreshed)))
        RouteGuideFSM.getInstance().setTopState("")
        assertSame(refreshed, vm.enlargeMapData)
        assertEquals(false, vm.enlargeMapShown.value)
        // Creating the service also registers it on the page under the name
        // "RGJEnlargeMapService".
        assertEquals(page.getService("RGJEnlargeMapService"), service)
    }

    @Test
    fun theDeviceStateShowsSignalVolumeAndVdrAndHidesWhatIsMissing() {
        val page = newPage()
        val component = page.createComponent(RGJDeviceStateComponent::class.java)
        val container = FrameLayout(page.getContext())
        val view = component.show(container)!!
        val jMode = page.getViewModel(JModeViewModel::class.java)!!
        // The satellite panel shows and displays the count string "12" taken from this data.
        jMode.satelliteSignal.value = SatelliteSignalData(true, R.drawable.bnav_drawable_rg_vdr_signal, "12", 0xFF00FF00.toInt(), 3, true)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.bnav_rg_sg_satelite_panel)!!.visibility)
        assertEquals("12", view.findViewById<TextView>(R.id.bnav_rg_sg_satelite_num)!!.text.toString())
        jMode.volumeState.value = VolumeState(true, R.drawable.nsdk_notification_fail)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.bnav_rg_sg_volume_icon)!!.visibility)
        jMode.vdrViewData.value = VdrViewData(true, "惯导", 1)
        assertEquals("惯导", view.findViewById<TextView>(R.id.bnav_rg_vdr_signal_view)!!.text.toString())
        // Clearing all three values hides all three rows.
        jMode.satelliteSignal.value = null
        jMode.volumeState.value = null
        jMode.vdrViewData.value = null
        assertEquals(View.GONE, view.findViewById<View>(R.id.bnav_rg_sg_satelite_panel)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bnav_rg_sg_volume_icon)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bnav_rg_vdr_signal_view)!!.visibility)
        assertEquals(R.id.bnav_j_guide_device_state_container, component.getContainerId())
    }

    @Test
    fun theGuidePanelIsBuiltOnceBoundAndReleased() {
        val page = newPage()
        val component = page.createComponent(RGJGuidePanelComponent::class.java)
        val container = FrameLayout(page.getContext())
        val panel = component.show(container)
        component.hide()
        assertSame(panel, component.show(container))
        assertEquals(1, container.childCount)
        // Child 0 shows guideText from GuidePanelViewModel and child 1 shows the satellite count
        // from JModeViewModel, so the panel observes both view models.
        page.getViewModel(GuidePanelViewModel::class.java)!!.guideText.value = "前方右转"
        assertEquals("前方右转", (((panel as android.view.ViewGroup).getChildAt(0)) as TextView).text.toString())
        page.getViewModel(JModeViewModel::class.java)!!.satelliteSignal.value = SatelliteSignalData(true, 0, "9", 0, 2, false)
        assertEquals("9", ((panel.getChildAt(1)) as TextView).text.toString())
        // release removes the view from the container and drops the guideText observer.
        component.release()
        assertEquals(0, container.childCount)
        assertEquals(false, page.getViewModel(GuidePanelViewModel::class.java)!!.guideText.hasObservers())
    }
}
