/*
 * Each class wraps a few NaviLiveData holders that are created with the model and never replaced.
 * Every getter therefore hands out the same instance, and all writers and observers of a field
 * meet on it. A holder built with a value starts with that value; one built without starts null
 * until the engine sets it. Only HighwayModel keeps a plain field beside its live data, and a few
 * models add computed reads over the current values.
 */
package com.baidu.navisdk.pronavi.data.model

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.baidu.entity.pb.TransCloudExplainInfo
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.destrec.DestParkingInfo
import com.baidu.navisdk.pronavi.data.HighwayData
import com.baidu.navisdk.pronavi.data.SpeedInfo
import com.baidu.navisdk.pronavi.data.SpeedInput
import com.baidu.navisdk.pronavi.data.vm.roadname.TunnelData
import com.baidu.navisdk.pronavi.data.vm.roadname.TunnelInfo
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapType
import com.baidu.navisdk.pronavi.logic.service.parkrec.ParkRecInfo
import com.baidu.navisdk.ui.routeguide.ace.AceGreenWaveData
import com.baidu.navisdk.ui.routeguide.ace.AceLightData
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrViewData
import com.baidu.navisdk.ui.routeguide.model.RouteLaneInfo
import com.baidu.navisdk.ui.routeguide.model.RouteState
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipData

// The data of a navigation page, as the guidance engine fills it and its view models read it.

/** Green wave and traffic light state. */
class AceDataModel {
    private val greenWave = NaviLiveData<AceGreenWaveData?>()
    private val light = NaviLiveData<AceLightData?>()

    fun getGreenWaveData(): NaviLiveData<AceGreenWaveData?> = greenWave
    fun getLightData(): NaviLiveData<AceLightData?> = light
}

/** Scenic explanations and how many there are. */
class ExplainInfoModel {
    private val explainInfo = NaviLiveData<TransCloudExplainInfo?>()
    /**
     * Starts at 0, so a count read before any explanation arrives is zero rather than null.
     */
    private val explainCount = NaviLiveData(0)

    fun getExplainInfo(): NaviLiveData<TransCloudExplainInfo?> = explainInfo
    fun getExplainCount(): NaviLiveData<Int> = explainCount
}

class FlagModel {
    private val flag = NaviLiveData(false)

    fun flagSource(): NaviLiveData<Boolean> = flag
}

/** The texts of green-wave lights ahead. */
class GreenWaveModel {
    private val subText = NaviLiveData<ArrayList<CharSequence>>()

    fun getGreenSubTextLiveData(): NaviLiveData<ArrayList<CharSequence>> = subText
}

/** Whether the car is on a highway, and what to say about it. */
class HighwayModel {
    enum class State { ENTER, EXIT }

    /**
     * Starts EXIT, so the highway counts as left until the engine reports entering it.
     */
    private val state = NaviLiveData(State.EXIT)
    /**
     * A plain field, not live data: setting it notifies no observer, so readers must fetch it, for
     * example after the state changes. getData and getHighwayData return the same value.
     */
    private var data: HighwayData? = null

    fun setData(data: HighwayData?) {
        this.data = data
    }

    fun getStateLiveData(): NaviLiveData<State> = state
    fun getData(): HighwayData? = data
    fun getHighwayData(): HighwayData? = data
}

/**
 * Another name for HighwayModel, so both names reach the same class.
 */
typealias HighwayStateModel = HighwayModel

/** The lanes ahead and which of them to take. */
class LaneModel {
    private val route = NaviLiveData<RouteLaneInfo>()
    private val lanes = NaviLiveData<ArrayList<Int?>>()
    private val selectedLanes = NaviLiveData<ArrayList<Int?>>()
    private val visible = NaviLiveData(false)

    /**
     * Counts the entries of the current list, null ones included: a list of three with one null
     * gives 3, and no list yet gives 0.
     */
    val laneCount: Int
        get() = lanes.value?.size ?: 0
    /**
     * True only when the value is true; a null value reads as hidden.
     */
    val isShown: Boolean
        get() = visible.value == true

    fun routeLiveData(): NaviLiveData<RouteLaneInfo> = route
    fun lanesLiveData(): NaviLiveData<ArrayList<Int?>> = lanes
    fun selectedLanesLiveData(): NaviLiveData<ArrayList<Int?>> = selectedLanes
    fun visibleLiveData(): NaviLiveData<Boolean> = visible
    /**
     * The same holder as visibleLiveData, typed read-only for callers that must not write it.
     */
    fun getVisibleSource(): LiveData<Boolean> = visible
}

class MapModeModel {
    val mapModeLive = NaviLiveData(0)
}

/** Whether the map is split in two. */
class MultiMapModel {
    class State(val mapType: MultiMapType)

    /**
     * Starts with an INVALID state, so the value is non-null from construction.
     */
    val stateLiveData = NaviLiveData(State(MultiMapType.INVALID))

    /**
     * False for INVALID and SINGLE alike; only SPLIT counts as split.
     */
    fun isSplitOn(): Boolean = stateLiveData.value?.mapType == MultiMapType.SPLIT
}

/** Whether the whole route is shown. */
class NaviStateModel {
    val fullLiveData = NaviLiveData(false)

    fun getFullViewLiveData(): NaviLiveData<Boolean> = fullLiveData
}

/** Parking near the destination and the route's state. */
class ParkingDataModel {
    private val parkRec = NaviLiveData<ParkRecInfo?>()
    private val inParkingNav = NaviLiveData(false)
    private val routeState = NaviLiveData<RouteState?>()

    fun parkRecLive(): NaviLiveData<ParkRecInfo?> = parkRec
    fun inParkingNavLive(): NaviLiveData<Boolean> = inParkingNav
    fun routeStateLive(): NaviLiveData<RouteState?> = routeState
    /**
     * Reads the current value once, and it is null until the route state is first posted. Observe
     * routeStateLive to follow changes.
     */
    fun routeState(): RouteState? = routeState.value
}

/** Common guidance state: handset link, tips. */
class ProNaviDataModel {
    /**
     * An immutable snapshot: a change of tip means posting a new instance.
     */
    class BlueToothTipInfo(private val show: Boolean, private val type: Int) {
        fun isShow() = show
        fun getType() = type
    }

    private val handsetFlag = NaviLiveData(false)
    private val showFlag = NaviLiveData(false)
    private val intData = NaviLiveData(0)
    private val blueToothTip = NaviLiveData<BlueToothTipInfo?>()
    private val yellowTip = NaviLiveData<YellowTipData?>()

    fun getHandsetFlag(): NaviLiveData<Boolean> = handsetFlag
    fun getShowFlag(): NaviLiveData<Boolean> = showFlag
    fun getIntData(): NaviLiveData<Int> = intData
    fun getBlueToothTip(): NaviLiveData<BlueToothTipInfo?> = blueToothTip
    fun getYellowTip(): NaviLiveData<YellowTipData?> = yellowTip
}

/** The grade of the road driven on. */
class RoadGradeModel {
    /**
     * Starts at 100 before the engine reports a grade.
     */
    private val grade = NaviLiveData(100)

    fun gradeLiveData(): NaviLiveData<Int> = grade
}

/** The road name and what bears on it: speed limit, setting, tunnels. */
class RoadNameModel {
    private val intData = NaviLiveData(0)
    /**
     * Starts true, unlike the other flags here, so the setting shows until turned off.
     */
    private val showSetting = NaviLiveData(true)
    /**
     * Text, tunnel and state have no start value and stay null until first set, so observers must
     * allow for that.
     */
    private val text = NaviLiveData<String?>()
    private val tunnel = NaviLiveData<TunnelData>()
    private val state = NaviLiveData<TunnelInfo>()

    fun intLiveData(): NaviLiveData<Int> = intData
    fun showSettingLiveData(): NaviLiveData<Boolean> = showSetting
    fun textLiveData(): NaviLiveData<String?> = text
    fun tunnelLiveData(): NaviLiveData<TunnelData> = tunnel
    fun stateLiveData(): NaviLiveData<TunnelInfo> = state
}

class RoadNameStateModel {
    private val state = NaviLiveData(false)

    fun getStateLiveData(): NaviLiveData<Boolean> = state
}

class RouteGuideBundleModel {
    private val bundle = NaviLiveData<Bundle?>()

    fun getBundle(): NaviLiveData<Bundle?> = bundle
}

/** The car's speed and interval speed checks. */
class SpeedModel {
    private val input = NaviLiveData<SpeedInput>()
    /**
     * Starts false, while input and speed stay null until first set.
     */
    private val flag = NaviLiveData(false)
    private val speed = NaviLiveData<SpeedInfo?>()

    fun speedInput(): NaviLiveData<SpeedInput> = input
    fun speedFlag(): NaviLiveData<Boolean> = flag
    fun getSpeedLive(): NaviLiveData<SpeedInfo?> = speed
}

/** The speech assistant's state. */
class NaviDataModel {
    private val asrViewData = NaviLiveData<AsrViewData>()

    fun getAsrViewData(): NaviLiveData<AsrViewData> = asrViewData
}
