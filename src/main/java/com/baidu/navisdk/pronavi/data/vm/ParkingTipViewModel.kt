/*
 * Tracks whether the simplified parking tip is visible and hides it when navigation state no
 * longer allows it. onEnter reads registerSources, which attaches the in-parking-lot, route state
 * and indoor parking navigation sources to tipVisibleLive, plus road grade and charge station type
 * sources for new-energy UIs. The source callbacks never set visibility to true: they store state
 * in fields and call hideParkingTip when the current tip no longer fits. Visibility becomes true
 * only through setTipVisible, called directly or from showParkingTip after isNeedShowTipPanel and
 * a duplicate check pass. On hide, setTipVisible clears the remembered parking info, and for
 * new-energy UIs it updates the Tesla live.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.destrec.DestParkingInfo
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.ParkingShowData
import com.baidu.navisdk.pronavi.data.model.ParkingDataModel
import com.baidu.navisdk.pronavi.data.model.RoadGradeModel
import com.baidu.navisdk.pronavi.newenergy.logic.data.vm.ChargeStationViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkControl
import com.baidu.navisdk.ui.routeguide.model.RouteState
import com.baidu.navisdk.util.common.NaviLogger

/**
 * 停车位简化信息提示
 * 目标点停车位推荐的展示子模块
 */
class ParkingTipViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "RGParkingTipVM"
    }

    /**
     * 用于标记当前正在显示的停车位数据
     */
    private var currentParkingInfo: DestParkingInfo? = null

    /**
     * 记录当前正在显示的停车位数据，用于判断数据是否相同
     */
    private var shownParkingInfo: DestParkingInfo? = null

    /**
     * 记录当前是否在停车场内导航
     */
    private var isInParkingNav: Boolean = false
    /**
     * The starting grade of 100 is not 0, so the new-energy check in isNeedShowTipPanel allows the
     * tip until a grade of 0 arrives.
     */
    private var roadGrade: Int = 100
    /**
     * The starting type of 0 is not 2, so it does not block the tip either.
     */
    private var chargeStationType: Int = 0

    /**
     * 停车位提示面板的业务数据
     */
    private val parkingDataLive = MediatorLiveData<ParkingShowData>()
    /**
     * Serves both as the visibility flag and as the mediator the sources attach to; a null value
     * reads as hidden in isTipVisible.
     */
    private val tipVisibleLive = MutableData<Boolean>()

    /**
     * Each read of this Unit getter attaches the sources again; onEnter is its only reader here. A
     * missing provider, model or view model skips only its own sources.
     */
    private val registerSources: Unit
        get() {
            // Add 需展示的数据源
            getContextProvider<ParkingBaseUi>()?.let { baseUi ->
                baseUi.getModel(ParkingDataModel::class.java)?.let {
                    // Both sources come from the same data model, so without it neither
                    // in-parking-lot changes nor route-state changes can hide the tip.
                    tipVisibleLive.addSource(it.inParkingNavLive()){ onInParkingNavChanged(it) }
                    tipVisibleLive.addSource(it.routeStateLive()){ onRouteStateChanged(it) }
                }

                if (baseUi.isNewEnergy()) {
                    baseUi.getModel(RoadGradeModel::class.java)?.gradeLiveData()?.let {
                        tipVisibleLive.addSource(it){ onRoadGradeChanged(it) }
                    }
                    baseUi.getViewModel(ChargeStationViewModel::class.java)?.chargeStationTypeLive()?.let{
                        tipVisibleLive.addSource(it) { onChargeStationTypeChanged(it) }
                    }
                }
            }

            // Added even without the UI provider, because the source comes from the
            // IndoorParkControl singleton.
            tipVisibleLive.addSource(IndoorParkControl.getInstance().parkNaviLive()) { onNavStateChanged(it) }

        }

    override fun onEnter() {
        super.onEnter()
        registerSources
    }

    /**
     * 获取当前停车位信息
     */
    fun getCurrentParkingInfo(): DestParkingInfo? {
        return currentParkingInfo
    }

    /**
     * 展示隐藏代表接口
     */
    fun getParkingDataLive(): MediatorLiveData<ParkingShowData> {
        return parkingDataLive
    }

    /**
     * 展示隐藏代表接口
     */
    fun getTipVisibleLive(): MediatorLiveData<Boolean> {
        return tipVisibleLive
    }

    fun isTipVisible(): Boolean {
        return tipVisibleLive.value ?: false
    }

    fun hideParkingTip() {
        // Returns early when already hidden, so repeated hide triggers neither log nor reset the
        // live value or the stored records.
        if (!isTipVisible()) return

        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e("$TAG:", "hideParkingTipPanel")
        }

        setTipVisible(false)
    }

    override fun onBind(ui: ParkingBaseUi) {
        super.onBind(ui)
    }

    private fun onInParkingNavChanged(isInParkingNav: Boolean?){
        // The flag is kept for the show check; only switching into parking-lot navigation also
        // hides the tip.
        if (isInParkingNav == true) {
            this.isInParkingNav = true
            hideParkingTip()
        } else {
            this.isInParkingNav = false
        }
    }

    private fun onRouteStateChanged(it: RouteState?) {
        handleRouteState(it)
    }

    private fun onRoadGradeChanged(it: Int) {
        handleRoadGradeChange(it)
    }

    private fun onChargeStationTypeChanged(it: Int) {
        handleChargeStationTypeChange(it)
    }

    private fun onNavStateChanged(isInParkingNav: Boolean?) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e("$TAG:", "停车位导航状态切换--$isInParkingNav")
        }
        // Unlike the in-parking-lot source, this state is not stored; the show check asks
        // IndoorParkControl.isParkNavi() directly.
        if(isInParkingNav == true){
            hideParkingTip()
        }
    }

    private fun showParkingTip(destParkingInfo: DestParkingInfo?) {
        // mock、AR、停车场内导航、全屏等情况下都不展示停车位TIPS
        if (!isNeedShowTipPanel(destParkingInfo)) {
            hideParkingTip()
            return
        }

        /* 数据相同，不单独刷新 */
        if (destParkingInfo != null && destParkingInfo == shownParkingInfo) {
            if (NaviLogger.PRO_NAV.isDebug()) {
                NaviLogger.PRO_NAV.e("$TAG:", "showParkingTipPanel: 数据相同，不单独刷新")
            }
            return
        }

        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e("$TAG:", "showParkingTipPanel: destParkingInfoData = $destParkingInfo")
        }

        // Both records are set together, and setTipVisible(false) clears both, so the same info
        // can be shown again after a hide.
        shownParkingInfo = destParkingInfo
        currentParkingInfo = destParkingInfo

        setTipVisible(true)
    }

    fun setTipVisible(isShow: Boolean) {
        //特斯拉车型
        val isSpecialParking = isSpecialParking(currentParkingInfo)

        if (!isShow) {
            shownParkingInfo = null
            currentParkingInfo = null
        }
        tipVisibleLive.value = isShow

        val baseUi = getContextProvider<ParkingBaseUi>()
        // Tesla status is published only for new-energy UIs; other UIs leave the Tesla live
        // untouched.
        if (baseUi?.isNewEnergy() == true) {
            updateTeslaStatus(isShow, isSpecialParking)
        }
    }

    private fun hideIfTypeMatches(type: Int) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e("$TAG:","hideParkingTipPanel parkingShowType = $type, cutShowType = ${currentParkingInfo?.showType}")
        }

        // Only a tip whose showType equals the given type is hidden; with no current info nothing
        // happens.
        if ((currentParkingInfo != null) && (currentParkingInfo?.showType == type)) {
            hideParkingTip()
        }
    }
    /**
     * 是否是特斯拉特殊tip样式
     */
    private fun isSpecialParking(currentParkingInfo: DestParkingInfo?): Boolean{
        // The special style needs showType 2 and the Tesla flag; for example, showType 2 with
        // isTesla false is a normal tip.
        return currentParkingInfo != null && currentParkingInfo.showType == 2 && currentParkingInfo.isTesla
    }

    private fun handleRouteState(routeState: RouteState?) {
        // A null route state hides a type-2 tip, just as a closed dynamic state does.
        if (routeState != null) {
            handleDynamicState(routeState)
        } else {
            hideIfTypeMatches(2)
        }
    }

    private fun handleRoadGradeChange(newRoadGrade: Int) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e(TAG, "handleCurRoadGradeChange:$roadGrade -> $newRoadGrade")
        }

        // An equal grade is ignored. A new grade is stored for the show check, and the current
        // route state from the data model is applied again, which may hide the tip.
        if (roadGrade != newRoadGrade) {
            this.roadGrade = newRoadGrade
            val routeState = getContextProvider<ParkingBaseUi>()?.getModel(ParkingDataModel::class.java)?.routeState()
            handleRouteState(routeState)
        }
    }

    private fun handleDynamicState(routeState: RouteState) {
        // DYNAMIC_CLOSED hides only a type-2 tip; any other status hides the tip whose showType
        // equals routeState.type, so type 3 hides a tip shown with showType 3.
        if ((routeState.status == RouteState.DYNAMIC_CLOSED)) {
            if (NaviLogger.PRO_NAV.isDebug()) {
                NaviLogger.PRO_NAV.e("$TAG:", "hide by DYNAMIC_CLOSED")
            }
            hideIfTypeMatches(2)
            return
        }
        hideIfTypeMatches(routeState.type)
    }

    /**
     * 是否需要展示停车位的提示tips
     */
    private fun isNeedShowTipPanel(newShowInfo: DestParkingInfo?): Boolean {
        val isPkNavi = IndoorParkControl.getInstance().isParkNavi()
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e(
                "$TAG:", "isNeedShowTipPanel: " +
                        "isInParkingNav = $isInParkingNav, " +
                        "iParkNavi = $isPkNavi, " +
                        "isMockNavi = ${getContextProvider<ParkingBaseUi>()?.isMockNavi()}, " +
                        " isARNavi = ${getContextProvider<ParkingBaseUi>()?.isArNavi()}, " +
                        roadGrade
            )
        }

        val baseUi = getContextProvider<ParkingBaseUi>()!!

        // These checks apply to every tip. The special Tesla case below returns true before the
        // new-energy filters, so a Tesla tip still passes on grade 0 or charge type 2.
        if (baseUi.isMockNavi()
            || baseUi.isArNavi()
            || isInParkingNav
            || isPkNavi) {
            return false
        }

        if (baseUi.isFullScreen()) {
            return false
        }

        if (isSpecialParking(newShowInfo)) {
            return true
        }

        if (baseUi.isNewEnergy()) {
            if (roadGrade == 0) {
                return false
            }

            if (chargeStationType == 2) {
                return false
            }
        }

        return true
    }

    private fun updateTeslaStatus(isShow: Boolean, isTesla: Boolean) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e(TAG, "updateTeslaPanelChangeStatus: isShow=$isShow, isTesla=$isTesla")
        }
        // True only while a special Tesla tip is shown; any hide publishes false.
        getTeslaLive().value = isShow && isTesla
    }

    /**
     * Created on the first getTeslaLive call, with no synchronization.
     */
    private val teslaLiveHolder by lazy(LazyThreadSafetyMode.NONE) { NaviLiveData<Boolean>() }
    fun getTeslaLive(): NaviLiveData<Boolean> {
        return teslaLiveHolder
    }

    private fun handleChargeStationTypeChange(type: Int) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e(TAG, "handleChargeStationTypeChange: $chargeStationType -> $type")
        }

        // Follows the road-grade pattern: an unchanged type is ignored, while a new type is stored
        // for the show check and the route state is checked again.
        if (chargeStationType != type) {
            this.chargeStationType = type
            val dataModel =
                getContextProvider<ParkingBaseUi>()?.getModel(ParkingDataModel::class.java)
            handleRouteState(dataModel?.routeState())
        }
    }
}
