/*
 * Turns route-guide messages into lane-line visibility changes on the LaneLineModel taken from
 * ModuleHub. Message 4388 shows the lane line through the repository. Message 4389, message 4432
 * and some 4172 variants hide it by writing the same model directly, so both paths change one
 * shared visible flag. Destroying the service resets the repository, which also hides the lane
 * line.
 */
package com.baidu.navisdk.laneline.service

import android.os.Message
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.framework.interfaces.ModuleHub
import com.baidu.navisdk.laneline.model.LaneLineModel
import com.baidu.navisdk.laneline.repository.LaneLineRepository
import com.baidu.navisdk.laneline.test.LaneLineDebug
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.common.NaviLogger

class BNBaseLaneLineService<C: PageLogic>: BNModuleBaseService<C>() {

    private val laneLineModel: LaneLineModel = ModuleHub.getLaneModule()
    private val laneLineRepository = LaneLineRepository(laneLineModel)

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        laneLineRepository.reset()
    }

    override fun getFuncName(): String {
        return "BNBaseLaneLineService"
    }

    /**
     * Each code listed here has a branch in onMessage; the inline comment marks 4389 as the
     * lane-info hide message.
     */
    override fun getMessageTypes(): IntArray {
        return intArrayOf(
            4388,
            4389, // MSG_NAVI_TYPE_LANE_INFO_HIDE
            4172,
            4432,
            4100,
        )
    }

    override fun onMessage(msg: Message) {
        super.onMessage(msg)
        val isDebug = LogUtil.LOGGABLE
        if (NaviLogger.PRO_NAV.isDebugEnabled()) {
            NaviLogger.PRO_NAV.logDebug(tag,
                "handleRouteGuideMsg: onMessage ${msg.what - 4096}, ${msg.arg1}, ${msg.arg2}"
            )
        }
        if (NaviLogger.PRO_NAV.isDebugEnabled() && LaneLineDebug.isDebugLane()) {
            laneLineRepository.getState()
        }
        when (msg.what) {
            4388 -> {
                // When LogUtil logging and the lane debug flag are both on, show and hide messages
                // return early and leave visibility unchanged.
                if (isDebug && LaneLineDebug.isDebugLane()) {
                    LogUtil.e(tag, "RGLaneLineController.DEBUG_LANE = true, return !")
                    return
                }
                laneLineRepository.show()
            }

            4389 -> {
                if (isDebug && LaneLineDebug.isDebugLane()) {
                    LogUtil.e(tag, "RGLaneLineController.DEBUG_LANE = true, return !")
                    return
                }
                LogUtil.e(tag, "MSG_NAVI_TYPE_LANE_INFO_HIDE")
                handleSimulateHide()
            }

            4172 -> {
                // arg1 0 hides only when arg2 is 1, and arg1 6 or 11 hides whatever arg2 is. Any
                // other arg1 does nothing, so arg1 3 leaves the lane line as it is.
                when (msg.arg1) {
                    0 -> {
                        if (msg.arg2 == 1) {
                            handleSimulateHide()
                        }
                    }
                    6,
                    11 -> {
                        handleSimulateHide()
                    }

                    else -> {}
                }

            }

            4432 -> {
                handleSimulateHide()
            }

            4100 -> {
                if (NaviLogger.PRO_NAV.isDebugEnabled() && LaneLineDebug.isDebugLane()) {
                    laneLineRepository.getState()
                }
            }
        }
    }

    /**
     * Writes the model directly instead of calling reset; both act on the same model, so getState
     * afterwards returns STATE_HIDDEN.
     */
    private fun handleSimulateHide() {
        if (NaviLogger.PRO_NAV.isDebugEnabled()) {
            NaviLogger.PRO_NAV.logDebug(tag, "handleSimulateHide")
        }
        laneLineModel.setVisible(false)
    }

}
