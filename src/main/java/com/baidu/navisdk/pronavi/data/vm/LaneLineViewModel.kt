/*
 * Exposes the host's LaneModel lane data and visibility to the UI. The model is looked up lazily
 * from the attached ParkingBaseUi, and each LiveData getter fetches its data from it once.
 * attachHost wires the model's visible source into visibleFlag, and isLaneLineShown puts two
 * settings checks in front of the model's own shown state.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.framework.interfaces.ModuleHub
import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.LaneModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.routeguide.model.RouteLaneInfo
import com.baidu.navisdk.util.common.NaviLogger

class LaneLineViewModel : BaseViewModel() {

    /**
     * Throws NullPointerException if there is no ParkingBaseUi host or no LaneModel at first
     * access; the result is cached afterwards.
     */
    private val modelLazy = lazy {
        getHost(this@LaneLineViewModel)!!.findData(LaneModel::class.java)!!
    }
    private val model: LaneModel
        get() = modelLazy.value
    private val routeLazy = lazy { model.routeLiveData() }
    private val lanesLazy = lazy { model.lanesLiveData() }
    private val selectedLanesLazy = lazy { model.selectedLanesLiveData() }
    private val visibleLazy = lazy { model.visibleLiveData() }
    val visibleFlag = MutableData<Boolean>()

    val laneCount: Int get() = model.laneCount

    val visibleData: NaviLiveData<Boolean> get() = visibleLazy.value

    val lanesData: NaviLiveData<ArrayList<Int?>> get() = lanesLazy.value

    val selectedLanesData: NaviLiveData<ArrayList<Int?>> get() = selectedLanesLazy.value
    val routeData: NaviLiveData<RouteLaneInfo> get() = routeLazy.value

    fun isLaneShown(): Boolean = model.isShown

    val isLaneLineShown: Boolean
        get() {
            // Both switches must be on, the common setting checked first and each failure logged,
            // before model.isShown decides; isLaneShown and isLaneVisible skip these checks.
            if (!BNCommSettingManager.getInstance()
                    .isShowLaneLine
            ) {
                val logger = NaviLogger.PRO_NAV
                if (logger.isLoggable()) {
                    logger.log("RGLaneLineViewVM", "isLaneShow2D: not isShowLaneLine")
                }
                return false
            }
            if (!BNSettingManager.isLaneLineEnable()) {
                val logger = NaviLogger.PRO_NAV
                if (logger.isLoggable()) {
                    logger.log(
                        "RGLaneLineViewVM",
                        "isLaneShow2D: not isLaneLineEnable"
                    )
                }
                return false
            }
            return model.isShown
        }

    val isLaneVisible: Boolean get() = model.isShown

    override fun onBind() {
        super.onBind()
        ModuleHub.getLaneModule().clear()
    }

    override fun attachHost(host: ParkingBaseUi?) {
        super.attachHost(host)
        // Runs after super.attachHost, since observeModel reads the lazy model, which needs ui to
        // resolve to a host.
        observeModel()
    }


    private fun observeModel() {
        visibleFlag.addSource(
            model.getVisibleSource()
        ) {
            onVisibleChanged(
                it
            )
        }
    }

    private fun onVisibleChanged(visible: Boolean?) {
        // Writes only on change, so repeated equal values, including null after null, trigger no
        // update.
        if (visibleFlag.getValue() != visible) {
            visibleFlag.setValue(visible)
        }
    }

    companion object {
        private fun getHost(vm: LaneLineViewModel): ParkingBaseUi? {
            return vm.ui as ParkingBaseUi?
        }
    }
}
