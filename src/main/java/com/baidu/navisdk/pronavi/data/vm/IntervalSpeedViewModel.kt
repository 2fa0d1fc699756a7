/*
 * Turns the SpeedInput stream of the host's SpeedModel into display state for an interval speed
 * section. getSpeedState maps each input through computeState and updateState, which fill or reset
 * one shared IntervalSpeedState and return it, so every emission carries the same mutated object.
 * Both LiveData values are built lazily on first call, so a host must be attached before then.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.SpeedInput
import com.baidu.navisdk.pronavi.data.model.SpeedModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.util.common.DistanceFormatter
import com.baidu.navisdk.util.common.NaviLogger

open class IntervalSpeedViewModel : BaseViewModel() {

    /**
     * Color fields hold color resource ids; reset clears only the numbers and distance text, so
     * colors, units and overSpeed keep their last applied values.
     */
    class IntervalSpeedState {
        var limitSpeed: Int = 0
        val limitSpeedUnit: String = "限速"
        var remainDist: String = ""
        var remainDistColor: Int = R.color.nsdk_cl_text_b_mm
        var remainDistUnit: String = "剩余公里"

        var averageSpeedColor: Int = R.color.nsdk_cl_text_b_mm
        var averageSpeed: Int = 0
        var overSpeed: Boolean = false
        var speedColor: Int = R.color.nsdk_cl_link_a
        var limitColor: Int = R.color.nsdk_cl_link_a
        var averageSpeedUnit: String = "平均时速"

        override fun toString(): String {
            return "RGIntervalSpeedViewModel(limitSpeed=" + limitSpeed +
                    ", limitSpeedUnit='" + limitSpeedUnit + '\'' +
                    ", remainDist=" + remainDist +
                    ", remainDistUnit='" + remainDistUnit + '\'' +
                    ", averageSpeed=" + averageSpeed +
                    ", averageSpeedUnit='" + averageSpeedUnit + '\'' +
                    ')'
        }

        fun reset() {
            limitSpeed = 0
            remainDist = ""
            averageSpeed = 0
        }
    }

    private val speedState: IntervalSpeedState = IntervalSpeedState()
    /**
     * Built without locking on first call; if no ParkingBaseUi host or SpeedModel exists then,
     * null is cached and getSpeedState keeps returning null.
     */
    private val speedStateLazy: Lazy<LiveData<IntervalSpeedState>?> = lazy(
        LazyThreadSafetyMode.NONE
    ) {
        val host = getHost(this@IntervalSpeedViewModel)
        val model = if ((host != null)) host.findData(SpeedModel::class.java) else null
        if (model != null) {
            model.speedInput().map { input: SpeedInput? ->
                (computeState(
                    this@IntervalSpeedViewModel,
                    input
                ))
            }
        } else null
    }
    /**
     * Without a host or SpeedModel this falls back to an empty NaviLiveData that nothing here ever
     * sets.
     */
    private val flagLazy: Lazy<LiveData<Boolean>> = lazy {
        val host = getHost(this@IntervalSpeedViewModel)
        val model = if ((host != null)) host.findData(SpeedModel::class.java) else null
        model?.speedFlag() ?: NaviLiveData()
    }


    private fun updateState(input: SpeedInput?): IntervalSpeedState {
        val logger = NaviLogger.PRO_NAV
        if (logger.isLoggable()) {
            logger.log("RGIntervalSpeedViewVM", "handleIntervalSpeedData: " + input)
        }
        // Null or invalid input resets the state instead of applying it.
        if (input != null && input.isValid) {
            applyInput(input)
        } else {
            speedState.reset()
        }
        return speedState
    }

    /**
     * Open so subclasses can change how valid input fills speedState; updateState calls it only
     * for non-null input whose isValid is true.
     */
    open fun applyInput(input: SpeedInput) {
        speedState.limitSpeed= input.limitSpeed
        speedState.averageSpeed= input.averageSpeed
        speedState.remainDist=
       DistanceFormatter.formatDistanceString(input.cameraRemainDist)
            // A cameraRemainDist of 1000 gets the kilometre label, while 999 gets the metre one.
            speedState.remainDistUnit= if ((input.cameraRemainDist > 999)) "剩余公里" else "剩余米"
        speedState.remainDistColor=
            R.color.nsdk_interval_avge_speed_color
        speedState.averageSpeedColor=
            R.color.nsdk_interval_avge_speed_second_color
        // Strictly greater: an average of 80 against a limit of 80 is not over speed and keeps the
        // normal colors.
        speedState.overSpeed= input.averageSpeed > input.limitSpeed
        if (speedState.overSpeed) {
            speedState.speedColor=
                R.color.nsdk_interval_avge_over_speed_color
            speedState.limitColor= R.color.nsdk_interval_avge_over_speed_color
        } else {
            speedState.speedColor=
            R.color.nsdk_interval_avge_speed_color
            speedState.limitColor= R.color.nsdk_interval_avge_speed_second_color
        }
        // Once set, this label stays after reset, which does not restore the initial one.
        speedState.averageSpeedUnit= "平均车速"
    }


    override fun onBind() {
        super.onBind()
    }


    public fun getSpeedState(): LiveData<IntervalSpeedState>? {
        return speedStateLazy.value
    }

    public fun getStateFlag(): LiveData<Boolean> {
        return flagLazy.value
    }

    companion object {
        /**
         * A null ui gives null; a ui of another type throws ClassCastException.
         */
        private fun getHost(vm: IntervalSpeedViewModel): ParkingBaseUi? {
            return vm.ui as ParkingBaseUi?
        }

        private fun computeState(
            intervalSpeedViewModel: IntervalSpeedViewModel,
            input: SpeedInput?
        ): IntervalSpeedState {
            return intervalSpeedViewModel.updateState(input)
        }
    }

}
