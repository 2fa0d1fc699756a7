/*
 * Turns speed updates from the page's SpeedModel into a display model and into a flag that enables
 * speed logging. bind() wires the SpeedModel's speed live data to handleSpeed and maps the
 * RouteGuideViewModel guide status onto speedLogger. handleSpeed refills one reused
 * SpeedViewShowModel and passes it to updateValue, so the same instance is handed over on every
 * update.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.NaviMediatorLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.SpeedInfo
import com.baidu.navisdk.pronavi.data.model.SpeedModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.jar.JarUtils

open class SpeedViewModel : BaseViewModel() {
    protected val speedModelLive = MediatorLiveData<SpeedViewShowModel>()
    private val speedModel = SpeedViewShowModel()
    protected val speedLogger : NaviMediatorLiveData<Boolean> by lazy(SpeedLoggerSupplier)

    fun getSpeedModel(): LiveData<SpeedViewShowModel> = speedModelLive

    fun getLogEnabled(): LiveData<Boolean> = speedLogger

    /**
     * Does not call super.bind(); it only attaches the sources in bindSources.
     */
    override fun bind() {
        bindSources()
    }

    private fun bindSources() {
        ui()?.let {page ->
            page.getStore(SpeedModel::class.java)?.apply {
                speedModelLive.addSource(this.getSpeedLive()) {
                    handleSpeed(it)
                }
            }
            page.getViewModel(RouteGuideViewModel::class.java)?.apply {
                // Logging is enabled for any guide status except 2, including a null status.
                speedLogger.addSource("3DGuidePanel", this.getGuideStatus()) {
                    it == null || it != 2
                }
            }
        }
    }

    open fun handleSpeed(speedInfo: SpeedInfo?) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.log(
                "RGSpeedViewVM",
                "handleSpeed: $speedInfo"
            )
        }

        // A null update is ignored, which leaves the last published model unchanged.
        if(speedInfo == null) {
            return
        }
        // An invalid reading shows "--" instead of a number.
        speedModel.speedContent =
            if (speedInfo!!.isValid()) {
                speedInfo!!.getSpeed().toString()
            } else {
                "--"
            }

        speedModel.overSpeedLimit = speedInfo!!.getSpeed()
        speedModel?.superSpeedLimit = speedInfo!!.getSuperSpeedLimit()

        // Over-speed needs a positive limit. With GPS speed the GPS value is compared; otherwise
        // the speed must also be valid. For example, limit 60 with a valid speed of 72 gives true,
        // and limit 0 always gives false.
        speedModel.overSpeed = speedInfo!!.getSpeedLimit() > 0
                && if (speedInfo.isUseGpsSpeed()) {
            speedInfo!!.getGpsSpeed() > speedInfo!!.getSpeedLimit()
        } else {
            if (speedInfo.isValid() && speedInfo!!.getSpeed() > speedInfo!!.getSpeedLimit()) {
                true
            } else {
                false
            }
        }

        // Super over-speed can be true only when over-speed is. For example, limit 60, super limit
        // 80 and speed 72 give overSpeed true but superOverSpeed false.
        speedModel.superOverSpeed = speedModel.overSpeed
                && if (speedInfo.isUseGpsSpeed()) {
            speedInfo!!.getGpsSpeed() > speedInfo!!.getSuperSpeedLimit()
        } else {
            if (speedInfo.isValid() && speedInfo!!.getSpeed() > speedInfo!!.getSuperSpeedLimit()) {
                true
            } else {
                false
            }
        }

        // The text size comes from the iCar dimension while that style is active, and from the
        // standard one otherwise.
        speedModel.speedTextSize = if(ProNaviUtil.isICarStyle()) {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_text_size)
        } else {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
        }

        this.updateValue(speedModelLive, speedModel)
    }

    /**
     * Holds the mutable display state for the speed view; speedUnit is fixed at construction and
     * defaults to km/h.
     */
    class SpeedViewShowModel(val speedUnit: String = "km/h") {
        var speedContent = "0"
        var overSpeed = false
        var superOverSpeed = false
        var overSpeedLimit = 0
        var speedTextSize = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
        var superSpeedLimit = -1

        init {
            reset()
        }

        /**
         * Restores the defaults for content, limits and the over-speed flag; superOverSpeed and
         * speedTextSize keep their current values.
         */
        fun reset() {
            speedContent = "0"
            overSpeed = false
            overSpeedLimit = 0
            superSpeedLimit = -1
        }

        override fun toString(): String {
            return "RGSpeedViewShowModel{" +
                    "speedUnit:" + speedUnit +
                    ",speedContent:" + speedContent +
                    ",isOverSpeed:" + overSpeed +
                    ",isSuperOverSpeed:" + superOverSpeed +
                    "}"
        }
    }
}
