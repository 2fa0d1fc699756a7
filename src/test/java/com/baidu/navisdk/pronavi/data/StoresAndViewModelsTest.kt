/*
 * Tests the navigation page's stores and view models. Each test builds a page with newPage and the
 * models it needs, gets view models from page.getViewModel, pushes values into model LiveData and
 * asserts what the views derive. Several globals are flipped along the way (search, settings, park
 * navigation, style, navi mode, route guider, state machine), so the order of each step matters: a
 * view recomputes only when one of its sources changes. Calls to collect whose list is never read
 * give a live value an active observer before its sources change.
 */
package com.baidu.navisdk.pronavi.data

import android.os.Bundle
import com.baidu.entity.pb.TransCloudExplainInfo
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ApiHandler
import com.baidu.navisdk.framework.interfaces.ModuleHub
import com.baidu.navisdk.model.datastruct.NaviPanelStatus
import com.baidu.navisdk.model.datastruct.RouteData
import com.baidu.navisdk.model.datastruct.destrec.DestParkingInfo
import com.baidu.navisdk.module.ace.LightStatus
import com.baidu.navisdk.module.pronavi.ProNaviConfig
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.poisearch.model.PoiSearchModel
import com.baidu.navisdk.pronavi.data.model.AceDataModel
import com.baidu.navisdk.pronavi.data.model.ExplainInfoModel
import com.baidu.navisdk.pronavi.data.model.FlagModel
import com.baidu.navisdk.pronavi.data.model.GreenWaveModel
import com.baidu.navisdk.pronavi.data.model.HighwayModel
import com.baidu.navisdk.pronavi.data.model.LaneModel
import com.baidu.navisdk.pronavi.data.model.MultiMapModel
import com.baidu.navisdk.pronavi.data.model.NaviDataModel
import com.baidu.navisdk.pronavi.data.model.NaviStateModel
import com.baidu.navisdk.pronavi.data.model.ParkingDataModel
import com.baidu.navisdk.pronavi.data.model.ProNaviDataModel
import com.baidu.navisdk.pronavi.data.model.ProNaviStore
import com.baidu.navisdk.pronavi.data.model.RoadNameModel
import com.baidu.navisdk.pronavi.data.model.RoadNameStateModel
import com.baidu.navisdk.pronavi.data.model.RouteGuideBundleModel
import com.baidu.navisdk.pronavi.data.model.SpeedModel
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteListStore
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteStore
import com.baidu.navisdk.pronavi.data.vm.BottomBarVisibilityViewModel
import com.baidu.navisdk.pronavi.data.vm.CounterViewModel
import com.baidu.navisdk.pronavi.data.vm.EnlargeMapViewModel
import com.baidu.navisdk.pronavi.data.vm.ExplainInfoViewModel
import com.baidu.navisdk.pronavi.data.vm.FlagViewModel
import com.baidu.navisdk.pronavi.data.vm.IntervalSpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.data.vm.MapModeViewModel
import com.baidu.navisdk.pronavi.data.vm.NaviBottomViewModel
import com.baidu.navisdk.pronavi.data.vm.NormalParkingViewModel
import com.baidu.navisdk.pronavi.data.vm.ParkingTipViewModel
import com.baidu.navisdk.pronavi.data.vm.PreviewViewModel
import com.baidu.navisdk.pronavi.data.vm.ProNaviStateViewModel
import com.baidu.navisdk.pronavi.data.vm.RgCommonViewModel
import com.baidu.navisdk.pronavi.data.vm.RoadNameFlagViewModel
import com.baidu.navisdk.pronavi.data.vm.RoadNameStateViewModel
import com.baidu.navisdk.pronavi.data.vm.RoadNameViewModel
import com.baidu.navisdk.pronavi.data.vm.RouteGuideBundleViewModel
import com.baidu.navisdk.pronavi.data.vm.RouteStatusViewModel
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.TrafficLightViewModel
import com.baidu.navisdk.pronavi.data.vm.devicestate.BluetoothShowData
import com.baidu.navisdk.pronavi.data.vm.devicestate.VdrViewData
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteContentVM
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabVM
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteViewModel
import com.baidu.navisdk.pronavi.data.vm.roadname.TunnelData
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel
import com.baidu.navisdk.pronavi.logic.roadname.model.RoadNameData
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapType
import com.baidu.navisdk.pronavi.logic.service.parkrec.ParkRecInfo
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.ace.AceGreenWaveData
import com.baidu.navisdk.ui.routeguide.ace.AceLightData
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkControl
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.model.RouteState
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StoresAndViewModelsTest {

    @Test
    fun storesHoldAndPublishTheirValues() {
        // A page with no data is entered before the stores are used.
        newPage()
        val store = ProNaviStore()
        val hasRoutes = store.getHasRoutes().collect()
        store.setRouteList(listOf(RouteData()))
        store.setRouteList(listOf(RouteData(), RouteData()))
        store.setRouteList(emptyList())
        // One route and two routes both mean true, so the second call publishes nothing; the empty
        // list then gives false. The list starts empty, so no value existed before the first call.
        assertEquals(listOf(true, false), hasRoutes)
        // The route list keeps the last list set, here the empty one.
        assertEquals(0, store.getRouteList().value!!.size)
        // The map switch is 1 without ever being set.
        assertEquals(1, store.getShowMapSwitch().value)

        val multi = MultiRouteStore()
        val states = multi.getRouteStateLiveData().collect()
        multi.setRouteState(1)
        multi.setRouteState(1)
        multi.setRouteState(2)
        // The repeated state 1 is published once; unchanged values are not sent again.
        assertEquals(listOf(1, 2), states)
        // Route state 2 does not count as the search state.
        assertFalse(multi.isSearchState())
        val prefer = multi.getPreferRouteLiveData().collect()
        multi.setPreferRoute(true)
        multi.setPreferRoute(true)
        // The repeated true is likewise sent once.
        assertEquals(listOf(true), prefer)

        val list = MultiRouteListStore()
        list.setRouteList(arrayListOf(RouteItem(), RouteItem()))
        assertEquals(2, list.getRouteListLiveData().value!!.size)
    }

    @Test
    fun theBottomBarShowsFromCountAndStatusGatedByStateSearchAndApiCentre() {
        val page = newPage(NaviDataModel())
        page.setState("BrowseMap")
        val vm = page.getViewModel(BottomBarVisibilityViewModel::class.java)!!
        val bottom = page.getViewModel(NaviBottomViewModel::class.java)!!
        val visible = vm.visibilityData.collect()
        // With the BrowseMap state, a count of 1 makes the bar visible.
        bottom.setCount(1)
        assertEquals(true, vm.visibilityData.value)
        // Status TOP hides the bar even though the count is still 1.
        bottom.setStatus(NaviPanelStatus.TOP)
        assertEquals(false, vm.visibilityData.value)
        // While a search is active, the bar stays hidden even with status BOTTOM.
        PoiSearchModel.getInstance().setInSearch(true)
        bottom.setStatus(NaviPanelStatus.BOTTOM)
        assertEquals(false, vm.visibilityData.value)
        PoiSearchModel.getInstance().setInSearch(false)
        // The handler registered under this component name answers resultA true only for request
        // code 10105; with it in place setVisible(true) leaves the bar hidden.
        page.apiCenter()!!.register("RGBottomBarStatusComponent", object : ApiHandler {
            override fun handleApi(request: ApiRequest) = ApiResult().putBoolean("resultA", request.code() == 10105)
        })
        vm.setVisible(true)
        assertEquals(false, vm.visibilityData.value)
        // The second handler answers null, and in the Navigating state the bar still stays hidden.
        page.setState("Navigating")
        page.apiCenter()!!.register("RGBottomBarStatusComponent", object : ApiHandler {
            override fun handleApi(request: ApiRequest): ApiResult? = null
        })
        vm.setVisible(true)
        assertEquals(false, vm.visibilityData.value)
        assertTrue(visible.contains(true))
    }

    @Test
    fun speedViewsDeriveTheirStateFromTheSpeedModel() {
        val speedModel = SpeedModel()
        val aceModel = AceDataModel()
        val page = newPage(speedModel, aceModel)
        val speed = page.getViewModel(SpeedViewModel::class.java)!!
        val shown = speed.getSpeedModel().collect()
        // SpeedInfo(true, 70, 60, 80): 70 exceeds 60, so overSpeed is set, but 70 is below 80, so
        // superOverSpeed is not.
        speedModel.getSpeedLive().value = SpeedInfo(true, 70, 60, 80)
        val model = shown.last()!!
        assertEquals("70", model.speedContent)
        assertTrue(model.overSpeed)
        assertFalse(model.superOverSpeed)
        assertEquals(80, model.superSpeedLimit)
        assertEquals(page.getAppContext().resources.getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size), model.speedTextSize)
        ProNaviUtil.setICarStyle(true)
        // With the first flag false the speed shows as "--", and superOverSpeed stays false
        // although 90 exceeds 80.
        speedModel.getSpeedLive().value = SpeedInfo(false, 90, 60, 80)
        assertEquals("--", shown.last()!!.speedContent)
        assertTrue(shown.last()!!.superOverSpeed.not())
        assertEquals(page.getAppContext().resources.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_text_size), shown.last()!!.speedTextSize)
        ProNaviUtil.setICarStyle(false)
        val logEnabled = speed.getLogEnabled().collect()
        // A guide panel state of 2, set on another view model, turns this model's log flag off.
        page.getViewModel(RouteGuideViewModel::class.java)!!.setGuidePanelState(2)
        assertEquals(false, logEnabled.last())

        val interval = page.getViewModel(IntervalSpeedViewModel::class.java)!!
        val states = interval.getSpeedState()!!.collect()
        // SpeedInput(true, 80, 90, 1500): 1500 is shown as "1.5" with the kilometre label, and
        // average 90 above limit 80 gives the over-speed colour.
        speedModel.speedInput().value = SpeedInput(true, 80, 90, 1500)
        with(states.last()!!) {
            assertEquals(Triple(80, 90, "1.5"), Triple(limitSpeed, averageSpeed, remainDist))
            assertEquals("剩余公里", remainDistUnit)
            assertTrue(overSpeed)
            assertEquals(R.color.nsdk_interval_avge_over_speed_color, speedColor)
        }
        // 600 stays "600" with the metre label, and average 70 under limit 80 gives the normal
        // colour.
        speedModel.speedInput().value = SpeedInput(true, 80, 70, 600)
        assertEquals(Pair("600", "剩余米"), Pair(states.last()!!.remainDist, states.last()!!.remainDistUnit))
        assertEquals(R.color.nsdk_interval_avge_speed_color, states.last()!!.speedColor)
        // With the first flag false the limit drops to 0 and the distance to an empty string.
        speedModel.speedInput().value = SpeedInput(false, 80, 70, 600)
        assertEquals(Pair(0, ""), Pair(states.last()!!.limitSpeed, states.last()!!.remainDist))

        val light = page.getViewModel(TrafficLightViewModel::class.java)!!
        val channel = light.channel.collect()
        aceModel.getGreenWaveData().value = AceGreenWaveData(true, false)
        // A shown green wave plus remaining-light status and count 5 gives a shown light with the
        // remaining prefix and "5".
        aceModel.getLightData().value = AceLightData(LightStatus.LIGHT_SHOW_REMAIN, 5)
        assertEquals(Triple(true, "剩余绿灯", "5"), light.mModelLiveData.value!!.run { Triple(isShow(), getPrefix(), getLightNum()) })
        // LIGHT_PASS is turned into LIGHT_SHOW_PASS_COUNT, with the pass prefix.
        aceModel.getLightData().value = AceLightData(LightStatus.LIGHT_PASS, 0)
        assertEquals(LightStatus.LIGHT_SHOW_PASS_COUNT, light.mModelLiveData.value!!.getStatus())
        assertEquals("通过绿灯", light.mModelLiveData.value!!.getPrefix())
        aceModel.getLightData().value = AceLightData(LightStatus.LIGHT_SHOW_PASS_COUNT, 1500)
        // A count of 1500 is shown as "999".
        assertEquals("999", light.mModelLiveData.value!!.getLightNum())
        assertEquals(true, channel.last())
        // The cross-road flag is read when new green wave data arrives; resetting it afterwards
        // does not change the value already derived, so the light stays hidden.
        BNRouteGuider.getInstance().isCrossRoadGreenWave = true
        aceModel.getGreenWaveData().value = AceGreenWaveData(true, false)
        BNRouteGuider.getInstance().isCrossRoadGreenWave = false
        assertFalse(light.mModelLiveData.value!!.isShow())
        assertEquals(false, channel.last())
    }

    @Test
    fun laneAndMapViewsFollowTheirModelsAndSettings() {
        val lanes = LaneModel()
        val multiMap = MultiMapModel()
        val store = ProNaviStore()
        ModuleHub.getLaneModule().setVisible(true)
        val page = newPage(lanes, multiMap, store)
        val lane = page.getViewModel(LaneLineViewModel::class.java)!!
        assertFalse(ModuleHub.getLaneModule().isVisible())
        lanes.visibleLiveData().value = true
        lane.visibleFlag.collect()
        assertEquals(true, lane.visibleFlag.value)
        // The line is shown only while the model is visible and both settings allow it; turning
        // either setting off hides it.
        assertTrue(lane.isLaneLineShown)
        BNCommSettingManager.getInstance().setShowLaneLine(false)
        assertFalse(lane.isLaneLineShown)
        BNCommSettingManager.getInstance().setShowLaneLine(true)
        BNSettingManager.setLaneLineEnable(false)
        assertFalse(lane.isLaneLineShown)
        // isLaneVisible follows the model alone and stays true with the settings off.
        assertTrue(lane.isLaneVisible)

        BNCommSettingManager.getInstance().setMapMode(2)
        val mapMode = page.getViewModel(MapModeViewModel::class.java)!!
        assertEquals(2, mapMode.getUserSettingMapMode())
        multiMap.stateLiveData.value = MultiMapModel.State(MultiMapType.SPLIT)
        // With a split multi-map the mode reads 1, although the user setting is 2.
        assertEquals(1, mapMode.getUserSettingMapMode())

        val enlarge = page.getViewModel(EnlargeMapViewModel::class.java)!!
        enlarge.setEnlargeMapShown(true)
        assertTrue(enlarge.isEnlargeMapShown())

        multiMap.stateLiveData.value = MultiMapModel.State(MultiMapType.SINGLE)
        val preview = page.getViewModel(PreviewViewModel::class.java)!!
        preview.previewTypeLive.collect()
        // With a single map, a map switch of 0 gives preview type 0 and records a user operation
        // with the pair asserted next.
        store.setShowMapSwitch(0)
        assertEquals(0, preview.getPreviewType())
        assertEquals(Pair("11.0.11.1599", "3"), UserOpStatistics.getInstance().ops.last())
        page.exit()
        // The preview type still follows the multi-map after page.exit(), giving 3 for split.
        multiMap.stateLiveData.value = MultiMapModel.State(MultiMapType.SPLIT)
        assertEquals(3, preview.getPreviewType())
        store.setRouteList(listOf(RouteData()))
        assertEquals(1, preview.routeGuideList.value!!.size)
        val condition = preview.roadCondition.collect()
        assertEquals(true, condition.last())
        // The planner's road condition setting is only seen when the next route list is published,
        // which turns the condition false.
        BNRoutePlaner.getInstance().setRoadConditionOn(false)
        store.setRouteList(emptyList())
        assertEquals(false, condition.last())

        val state = page.getViewModel(ProNaviStateViewModel::class.java)!!
        state.setTipType(4)
        assertEquals(4, state.getTipTypeLiveData().value)
        ProNaviConfig.naviMode = 2
        // Navi mode 2 makes setTipType ignore 5; it is reset straight after.
        state.setTipType(5)
        ProNaviConfig.naviMode = 0
        page.blocked = true
        // A blocked page also ignores 6, so the tip type stays 4.
        state.setTipType(6)
        assertEquals(4, state.getTipTypeLiveData().value)
    }

    @Test
    fun parkingPanelAndTipCombineTheirSources() {
        val parking = ParkingDataModel()
        val page = newPage(parking)
        val normal = page.getViewModel(NormalParkingViewModel::class.java)!!
        val tip = page.getViewModel(ParkingTipViewModel::class.java)!!
        normal.getParkingShowLive().collect()
        tip.getTipVisibleLive().collect()
        // A recommendation with two parkings and one road name shows the panel with show type 3.
        parking.parkRecLive().value =
            ParkRecInfo(true, ParkRecInfo.DestInfo(false, listOf(DestParkingInfo(), DestParkingInfo()), listOf("Road A")))
        assertTrue(normal.isParkingTipVisible())
        assertEquals(3, normal.getShowData()!!.parkingInfo!!.showType)
        // Park navigation is read on each query: on hides the panel, off shows it again.
        IndoorParkControl.setParkNavi(true)
        assertFalse(normal.isParkingTipVisible())
        IndoorParkControl.setParkNavi(false)
        assertTrue(normal.isParkingTipVisible())
        // A visible tip hides the normal panel.
        tip.setTipVisible(true)
        assertFalse(normal.isParkingTipVisible())
        // In-parking navigation hides the tip.
        parking.inParkingNavLive().value = true
        assertFalse(tip.isTipVisible())
        parking.inParkingNavLive().value = false
        normal.hideParkingTipPanel()
        assertFalse(normal.isParkingTipVisible())
        parking.routeStateLive().value = RouteState(RouteState.DYNAMIC_CLOSED, 2)
        page.enter()
        page.enter()
        // After the hide, a route state change and two enters, a new recommendation shows the
        // panel again.
        parking.parkRecLive().value = ParkRecInfo(true, ParkRecInfo.DestInfo(true, listOf(DestParkingInfo()), emptyList()))
        assertTrue(normal.isParkingTipVisible())
    }

    @Test
    fun roadNameViewsShowNameTunnelGreenWaveAndHighway() {
        val roadName = RoadNameModel()
        val greenWave = GreenWaveModel()
        val highway = HighwayModel()
        val nameState = RoadNameStateModel()
        val bundles = RouteGuideBundleModel()
        val page = newPage(roadName, greenWave, highway, nameState, bundles)
        val vm = page.getViewModel(RoadNameViewModel::class.java)!!
        val show = vm.showRoadNameMediator.collect()
        val state = vm.getRoadNameStateLiveData().collect()
        // A plain road name gives type 1 and shows the name.
        roadName.textLiveData().value = "中山路"
        assertEquals(Pair(1, "中山路"), state.last()!!.run { Pair(getType(), getName()) })
        assertEquals(true, vm.showRoadNameMediator.isTrue)
        // An empty name falls back to a fixed label for getRoadName, and nothing is shown.
        roadName.textLiveData().value = ""
        assertEquals("当前道路", vm.getRoadName())
        assertEquals(false, show.last())

        // Distance 820 is shown as 850 metres, and the tunnel shows even with no road name.
        roadName.tunnelLiveData().value = TunnelData(true, 820)
        assertEquals("距隧道出口850米", state.last()!!.payload.toString())
        assertEquals(true, show.last())
        // At 60 the text is a near-exit message with no distance.
        roadName.tunnelLiveData().value = TunnelData(true, 60)
        assertEquals("即将出隧道", state.last()!!.payload.toString())
        // 2340 is shown as 2.3 kilometres, with one decimal.
        roadName.tunnelLiveData().value = TunnelData(true, 2340)
        assertEquals("距隧道出口2.3公里", state.last()!!.payload.toString())
        // The show setting off hides the view; it is turned back on for the next steps.
        roadName.showSettingLiveData().value = false
        assertEquals(false, show.last())
        roadName.showSettingLiveData().value = true

        // The five-character entry is cut to its first three plus "...", the one-character entry
        // stays, and the display time is 3000 ms.
        greenWave.getGreenSubTextLiveData().value = arrayListOf<CharSequence>("一二三四五", "六")
        val wave = state.last()!!.extra as GreenWaveData
        assertEquals(listOf<CharSequence>("一二三...", "六"), wave.texts.map { it.toString() })
        assertEquals(3000, wave.timeMs)
        assertEquals(false, show.last()) // a green wave needs a road name
        // Entering a highway with data gives type 5 and the highway name.
        highway.setData(HighwayData("京港澳高速"))
        highway.getStateLiveData().value = HighwayModel.State.ENTER
        assertEquals(Pair(5, "京港澳高速"), state.last()!!.run { Pair(getType(), getName()) })
        assertTrue(state.last() is RoadNameData)
        // Hiding the panel hides the view; unhiding shows it again.
        vm.setPanelHidden(true)
        assertEquals(false, show.last())
        vm.setPanelHidden(false)
        assertEquals(true, show.last())
        roadName.intLiveData().value = 60
        assertEquals(60, vm.getRoadNameLiveData().value)

        val flag = page.getViewModel(RoadNameFlagViewModel::class.java)!!
        flag.setFlag(true)
        assertTrue(flag.getFlag())
        nameState.getStateLiveData().value = true
        assertEquals(true, page.getViewModel(RoadNameStateViewModel::class.java)!!.getLiveData()!!.value)
        val bundleVm = page.getViewModel(RouteGuideBundleViewModel::class.java)!!
        bundleVm.bundleLive.collect()
        // A bundle with remain_dist is passed on wrapped; an empty bundle clears the value to
        // null.
        bundles.getBundle().value = Bundle().apply { putInt("remain_dist", 1200) }
        assertEquals(1200, bundleVm.bundleLive.value!!.bundle.getInt("remain_dist"))
        bundles.getBundle().value = Bundle()
        assertNull(bundleVm.bundleLive.value)
        // A status set on the bottom view model reaches the route status view model through shared
        // page data.
        page.getViewModel(NaviBottomViewModel::class.java)!!.setStatus(NaviPanelStatus.TOP)
        assertEquals(NaviPanelStatus.TOP, page.getViewModel(RouteStatusViewModel::class.java)!!.statusData.value)
    }

    @Test
    fun commonViewsFollowTheirSources() {
        val data = ProNaviDataModel()
        val flagModel = FlagModel()
        val explain = ExplainInfoModel()
        val page = newPage(data, flagModel, explain)
        val common = page.getViewModel(RgCommonViewModel::class.java)!!
        common.getBlueToothTipLiveData().collect()
        val yellow = common.getYellowTipLiveData().collect()
        // Tip info (true, 1) gives the tunnel Bluetooth advice text.
        data.getBlueToothTip().value = ProNaviDataModel.BlueToothTipInfo(true, 1)
        assertEquals("途径隧道，建议开启蓝牙体验增强定位", common.getBlueToothTipLiveData().value!!.showTip)
        // A null source still yields a value, with showFlag false.
        data.getBlueToothTip().value = null
        assertFalse(common.getBlueToothTipLiveData().value!!.showFlag)
        val tip = YellowTipData(null, 1)
        data.getYellowTip().value = tip
        // Setting the show flag republishes the same tip after the looper runs, so it appears
        // twice.
        common.setShowFlag(true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(tip, tip), yellow.filterNotNull())
        // Resetting clears the yellow tip to null.
        common.resetYellowTipData()
        assertNull(common.getYellowTipLiveData().value)

        val flag = page.getViewModel(FlagViewModel::class.java)!!
        flag.flag.collect()
        // The flag is the inverse of its source: false sets it, true clears it.
        flagModel.flagSource().value = false
        assertTrue(flag.isFlagSet)
        flagModel.flagSource().value = true
        assertFalse(flag.isFlagSet)

        page.getViewModel(CounterViewModel::class.java)!!.counterData.value = 3
        assertEquals(3, page.getViewModel(CounterViewModel::class.java)!!.counterData.value)

        val explainVm = page.getViewModel(ExplainInfoViewModel::class.java)!!
        explainVm.explainInfoLiveData.collect()
        explainVm.countLiveData.collect()
        explain.getExplainInfo().value = TransCloudExplainInfo("古城墙", "明代")
        explain.getExplainCount().value = 2
        assertEquals("古城墙", explainVm.explainInfoLiveData.value!!.title)
        assertEquals(2, explainVm.countLiveData.value)

        // Bluetooth data compares by value; a different strength text makes two otherwise equal
        // values differ.
        assertEquals(BluetoothShowData(true, "强", 1), BluetoothShowData(true, "强", 1))
        assertFalse(BluetoothShowData(true, "强", 1) == BluetoothShowData(true, "弱", 1))
        // A shown VDR value uses the VDR signal drawable.
        assertEquals(R.drawable.bnav_drawable_rg_vdr_signal, VdrViewData(true, "VDR", 1).vdrIcon)
    }

    @Test
    fun multiRouteLabelsSwitchOnTimersAndTheTabFollowsVisibility() {
        val store = MultiRouteStore()
        val naviState = NaviStateModel()
        val page = newPage(store, naviState, NaviDataModel())
        val content = page.getViewModel(MultiRouteContentVM::class.java)!!
        content.contentLiveData.collect()
        content.hasContentFlag.collect()
        // The result text shows first and falls back to the default label after 5 seconds.
        store.setResultContent("快10分钟")
        assertEquals("快10分钟", content.contentOrDefault)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals("全览", content.contentOrDefault)
        // With a preferred route and the default label shown, the result text returns after 10
        // seconds.
        store.setPreferRoute(true)
        content.showContent("全览")
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("快10分钟", content.contentOrDefault)

        val routes = page.getViewModel(MultiRouteViewModel::class.java)!!
        routes.contentLiveData.collect()
        routes.isHas.collect()
        store.setResultContent("省时")
        // With a route count, the count "2" shows first, then every 10 seconds the view switches
        // between the result text and the count.
        store.setRouteNum(2)
        assertEquals("2", routes.contentValue)
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("省时", routes.contentValue)
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("2", routes.contentValue)

        val received = mutableListOf<Int>()
        // A service registered for message 69633 records each delivery, so the full-view step can
        // be checked.
        page.getServiceCenter().register("RGMultiRouteService", object : BNModuleBaseService<PageLogic>() {
            override fun getMessageTypes() = intArrayOf(69633)
            override fun onMessage(msg: android.os.Message) {
                received += msg.what
            }
        })
        // The route guide manager is pointed at this page, so its lookups reach this page.
        RouteGuideManager.getInstance()!!.setBusinessContext(page)
        val tab = page.getViewModel(MultiRouteTabVM::class.java)!!
        tab.visibleFlag.collect()
        tab.navigationFlag.collect()
        // Park navigation shows the tab; off hides it; a notification state of true shows it
        // again.
        IndoorParkControl.setParkNavi(true)
        assertEquals(true, tab.visibleFlag.value)
        IndoorParkControl.setParkNavi(false)
        assertEquals(false, tab.visibleFlag.value)
        tab.setNotificationState(true)
        assertEquals(true, tab.visibleFlag.value)
        tab.setNotificationState(false)
        RouteGuideFSM.getInstance().setFullViewByUser(true)
        // A user full view plus the full state sends 69633 once to the service and shows the
        // multi-route view; clearing the full state hides it.
        naviState.fullLiveData.value = true
        assertEquals(listOf(69633), received)
        assertTrue(tab.isMultiRouteShown())
        naviState.fullLiveData.value = false
        assertFalse(tab.isMultiRouteShown())
        page.enter()
        // After release the label timers no longer fire, so 20 more seconds leave both labels
        // unchanged.
        page.release()
        val shown = listOf(content.contentOrDefault, routes.contentValue)
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertEquals(shown, listOf(content.contentOrDefault, routes.contentValue))
    }
}
