/*
 * Decides whether the normal destination parking panel is shown by feeding several LiveData
 * sources into one mediator, parkingShowLive, with each named source contributing a Boolean
 * condition. onEnter fetches the parking data model and the tip view model from the ParkingBaseUi
 * provider, then reads registerSources to wire the sources; nothing is wired before that.
 * Recommendation data flows from the data model's parkRecLive into handleDestParkingInfo. That
 * method stores a valid ParkingShowData in showData and publishes it on the show-data live, which
 * is itself a named source whose condition is data validity. showParkingData and
 * hideParkingTipPanel write the same field and live, so all three paths share showData.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.framework.lifecycle.NaviMediatorData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.ParkingShowData
import com.baidu.navisdk.pronavi.data.model.ParkingDataModel
import com.baidu.navisdk.pronavi.data.model.RoadGradeModel
import com.baidu.navisdk.pronavi.logic.service.parkrec.ParkRecInfo
import com.baidu.navisdk.pronavi.newenergy.logic.data.vm.ChargeStationViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkControl
import com.baidu.navisdk.util.common.NaviLogger

/**
 * 普通停车位推荐ViewModel
 * 目标点停车位推荐的展示子模块
 */
class NormalParkingViewModel : BaseViewModel() {

    /**
     * Null until onEnter; if it stays null, neither the recommendation source nor the
     * in-parking-lot source is registered.
     */
    private var parkingDataModel: ParkingDataModel? = null

    /**
     * 停车位面板是否展示，由各个数据源共同决定
     */
    private val parkingShowLive = NaviMediatorData<Boolean>(TAG)
    /**
     * Holds the last published data; only valid data is kept, and an invalid recommendation result
     * resets it to null.
     */
    private var showData: ParkingShowData? = null
    private var parkingTipViewModel: ParkingTipViewModel? = null

    private val showDataLiveHolder by lazy { MutableData<ParkingShowData>() }

    /**
     * A Unit property whose getter does the wiring, so each read adds the sources again; onEnter
     * is the only reader shown. Sources that depend on a missing model or UI are skipped rather
     * than failing.
     */
    private val registerSources: Unit
        get() {
            parkingDataModel?.let {
                // Add 需展示的数据源
                parkingShowLive.addSource(it.parkRecLive()) { parkingInfo ->
                    handleDestParkingInfo(parkingInfo)
                }
                // The condition is true only for non-null valid data, so the null showData left by
                // an invalid recommendation counts against showing.
                parkingShowLive.addNamedSource(SOURCE_NAME_PARKREC, getShowDataLive(), false) { data ->
                    data != null && data.isValid
                }
                // 停车场内导航时关闭show
                parkingShowLive.addNamedSource(SOURCE_NAME_IN_PARKING, it.inParkingNavLive(), true) { isInParkingNav ->
                    isInParkingNav != true
                }
            }

            /**
             * 停车位导航导航监听
             */
            parkingShowLive.addNamedSource(SOURCE_NAME_PARKING_NAV_STATE,
                IndoorParkControl.getInstance().parkNaviLive(), true) { isInParkingNav ->
                isNotParkingNavState(isInParkingNav)
            }

            // 停车位提示面板展示时，不展示本面板
            parkingTipViewModel?.let {
                // Null or false tip visibility allows this panel; true, meaning the tip panel is
                // up, counts against showing it.
                parkingShowLive.addNamedSource(SOURCE_NAME_PARKING_TIP, it.getTipVisibleLive(), true) { isVisible ->
                    isNullOrNotTrue(isVisible)
                }
            }

            // 新能源导航时，按道路等级和充电站类型过滤
            val baseUi = getContextProvider<ParkingBaseUi>() ?: return
            if (baseUi.isNewEnergy()) {
                baseUi.getModel(RoadGradeModel::class.java)?.gradeLiveData()?.let {
                    // A road grade of 0 counts against showing; null or any other grade, such as
                    // 100, allows it.
                    parkingShowLive.addNamedSource(SOURCE_NAME_ROAD_GRADE, it, true) { roadGrade ->
                        isNotGradeZero(roadGrade)
                    }
                }
                baseUi.getViewModel(ChargeStationViewModel::class.java)?.chargeStationTypeLive()?.let {
                    // Charge station type 2 counts against showing; null or any other type allows
                    // it.
                    parkingShowLive.addNamedSource(SOURCE_NAME_CHARGE_TYPE, it, true) { chargeStationType ->
                        isNotStationType2(chargeStationType)
                    }
                }
            }
        }

    override fun onEnter() {
        super.onEnter()

        val baseUi = getContextProvider<ParkingBaseUi>()
        parkingDataModel = baseUi?.getModel(ParkingDataModel::class.java)
        parkingTipViewModel = baseUi?.getViewModel(ParkingTipViewModel::class.java)

        // Reading the property runs its getter and registers the sources, so it must come after
        // the two lookups above that it depends on.
        registerSources
    }

    private fun getShowDataLive(): MutableData<ParkingShowData> {
        return showDataLiveHolder
    }

    fun getShowData(): ParkingShowData? {
        return showData
    }

    /**
     * 显示隐藏代表接口
     */
    fun getParkingShowLive(): MediatorLiveData<Boolean> {
        return parkingShowLive
    }

    /**
     * Does nothing when there is no valid data; otherwise it marks the same object as not shown
     * and republishes it, so the show-data source re-evaluates.
     */
    fun hideParkingTipPanel() {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e("$TAG:", "hideParkingTipPanel")
        }

        val showData = this.showData
        if (showData == null || !showData.isValid) {
            return
        }

        showData.setShow(false)
        getShowDataLive().value = this.showData
    }

    fun isParkingTipVisible(): Boolean {
        // A null mediator value, before any source has emitted, reads as not visible.
        return parkingShowLive.value == true
    }

    private fun handleDestParkingInfo(destParkingInfo: ParkRecInfo?) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e(TAG, "handleDestParkingInfoData: $destParkingInfo")
        }

        val parkingShowData = ParkingShowData().apply {
            // The destination-parking flag comes only from destInfo.isNavi; a null info or a null
            // destInfo gives false.
            val isDestParkingNavi = destParkingInfo?.destInfo?.isNavi == true
            // Showing needs the info to be a parking result and destInfo to hold at least one
            // parking; for example, isParking true with an empty parkings list gives false.
            val hasDestParkingForDestParkingInfo =
                destParkingInfo != null && destParkingInfo.isParking
                        && destParkingInfo.destInfo?.let { it.parkings.size > 0 } == true
            this.setDestParking(isDestParkingNavi)
            this.setShow(hasDestParkingForDestParkingInfo)
            destParkingInfo?.destInfo?.let {
                this.setDestList(it.parkings)
                this.setRoadList(it.roads)
                parkingInfo?.showType = 3
            }
        }

        // ParkingShowData itself decides validity; invalid data becomes null, and the null is
        // still published, which clears earlier data for observers.
        this.showData = if (parkingShowData.isValid) parkingShowData else null
        getShowDataLive().value = this.showData
    }

    fun showParkingData(showData: ParkingShowData) {
        if (NaviLogger.PRO_NAV.isDebug()) {
            NaviLogger.PRO_NAV.e("$TAG:", "handleTestShowData: destParkingInfoData = $showData")
        }

        // Unlike handleDestParkingInfo, invalid input is ignored here and the previous showData
        // stays.
        if (!showData.isValid) {
            return
        }

        this.showData = showData
        getShowDataLive().value = showData
    }


    companion object {
        private const val TAG = "RGNormalParkingVM"

        // 记录所有的数据源
        private const val SOURCE_NAME_PARKING_TIP = "AceParkingTipShow"
        private const val SOURCE_NAME_ROAD_GRADE = "roadGrade"
        private const val SOURCE_NAME_CHARGE_TYPE = "chargeStationType"
        private const val SOURCE_NAME_PARKING_NAV_STATE = "ParkNaviState"
        private const val SOURCE_NAME_PARKREC = "ParkRec"
        private const val SOURCE_NAME_IN_PARKING = "inParkingNav"

        /**
         * Each helper treats null as allowing the panel; only an exact true, 2 or 0 blocks it.
         */
        private fun isNullOrNotTrue(isInParking: Boolean?) = isInParking == null || isInParking != true
        private fun isNotStationType2(chargeStationType: Int?) = chargeStationType == null || chargeStationType != 2
        private fun isNotGradeZero(roadType: Int?) = roadType == null || roadType != 0
        /**
         * Follows the same rule as the other helpers, and also logs each parking-navigation state
         * change in debug builds.
         */
        private fun isNotParkingNavState(isInParkingNav: Boolean?): Boolean {
            if (NaviLogger.PRO_NAV.isDebug()) {
                NaviLogger.PRO_NAV.e("$TAG:", "停车位导航状态切换--$isInParkingNav")
            }
            return isInParkingNav != true
        }

    }

}
