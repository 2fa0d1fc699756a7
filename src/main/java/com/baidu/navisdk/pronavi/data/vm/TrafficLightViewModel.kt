/*
 * Builds the display state for a traffic-light and green-wave hint from AceDataModel's light and
 * green-wave sources, and publishes visibility conditions through a MessageChannel. One mutable
 * Model instance is changed in place by updateLight and updateGreenWave and then assigned again to
 * mModelLiveData, so receivers get the same object every time. Sources and subscriptions are set
 * up only in onAttach, and only when a page context exists. The channel gets an "aceData"
 * condition from the model's show flag and a "3DGuidePanel" condition that is true only when the
 * guide panel state is 2.
 */
package com.baidu.navisdk.pronavi.data.vm

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.framework.lifecycle.MessageChannel
import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.module.ace.LightStatus
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.AceDataModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel
import com.baidu.navisdk.pronavi.ui.base.ProNaviPageContext
import com.baidu.navisdk.ui.routeguide.ace.AceGreenWaveData
import com.baidu.navisdk.ui.routeguide.ace.AceLightData

class TrafficLightViewModel : BaseViewModel() {

    /**
     * The single instance shared by both update paths. It is never replaced, so modelOrNull always
     * returns it.
     */
    private val model = Model()

    private val modelLazy = lazy { MutableData<Model>() }

    private val channelLazy = lazy { MessageChannel("RGACETrafficLight3D") }

    val modelOrNull: Model?
        get() = model

    val mModelLiveData: MutableData<Model>
        get() = modelLazy.value

    val channel: MessageChannel
        get() = channelLazy.value

    override fun onAttach(pageContext: ProNaviPageContext?) {
        super.onAttach(pageContext)
        getPageContext()?.apply {
            getModel(AceDataModel::class.java)?.let { vm ->
                vm.getGreenWaveData()?.let {
                    mModelLiveData.addSource(it) {
                        updateGreenWave(it)
                    }
                }
            }

            getModel(AceDataModel::class.java)?.let { vm ->
                vm.getLightData()?.let {
                    mModelLiveData.addSource(it) { b ->
                        updateLight(b)
                    }
                }
            }
            channel.apply {
                subscribe("aceData", mModelLiveData) {
                    it.isShow()
                }
            }

            //订阅消息通道："3DGuidePanel"
            getViewModel(RouteGuideViewModel::class.java)?.let { vm ->
                vm.getGuidePanelState().let {
                    channel.subscribe("3DGuidePanel", it) {
                        // A null panel state maps to false, the same as any value other than 2.
                        it.takeIf { it != null }?.let {
                            it == 2
                        } ?: false
                    }
                }
            }
        }
    }

    private fun updateLight(b: AceLightData?) {
        model.apply {
            setStatus(b?.getStatus())
            // The light's status is stored first. In the remain/pass branch, a count of zero then
            // overrides it.
            when (b?.getStatus()) {
                null -> {
                    setShow(false)
                }

                LightStatus.LIGHT_SHOW_REMAIN, LightStatus.LIGHT_PASS -> {
                    setShow(isGreenWaveAvailable())
                    setPrefix("剩余绿灯")
                    // With zero lights left, the wording switches to the passed-lights text. For
                    // example, LIGHT_PASS with count 0 shows "通过绿灯" with status
                    // LIGHT_SHOW_PASS_COUNT. Animation still follows the light's own LIGHT_PASS
                    // status, so it stays on.
                    if (b.getCount() == 0) {
                        setStatus(LightStatus.LIGHT_SHOW_PASS_COUNT)
                        setPrefix("通过绿灯")
                    }
                    setNeedAnim(b.getStatus() == LightStatus.LIGHT_PASS)
                }

                LightStatus.LIGHT_SHOW_PASS_COUNT, LightStatus.LIGHT_SHOW_PASS_COUNT_LABEL -> {
                    setShow(isGreenWaveAvailable())
                    setPrefix("通过绿灯")
                    setNeedAnim(b.getStatus() == LightStatus.LIGHT_SHOW_PASS_COUNT_LABEL)
                }

                else -> {
                    setShow(false)
                }
            }

            b?.let {
                // Counts are capped for display: 5 gives "5", 1500 gives "999", and 0 or a
                // negative gives an empty string. Null light data leaves the previous number in
                // place.
                when (it.getCount()) {
                    in 1..999 -> setLightNum(it.getCount().toString())
                    in 1000..Int.MAX_VALUE -> setLightNum("999")
                    else -> setLightNum("")
                }
            }
        }
        mModelLiveData.value = model

    }

    private fun isGreenWaveAvailable(): Boolean {
        // Returns false when the page context, the model, the green-wave source or its current
        // value is missing.
        val data =
            getPageContext()?.getModel(AceDataModel::class.java)?.getGreenWaveData()?.value ?: return false
        val isCrossRoadGreenWave = BNRouteGuider.getInstance().isCrossRoadGreenWave
        return if (!data.isEnabled() || data.isSuppressed() || isCrossRoadGreenWave) false else true
    }

    private fun updateGreenWave(data: AceGreenWaveData?) {
        // This path can only hide the hint. When green wave is enabled, unsuppressed and not a
        // cross-road case, the show flag keeps whatever updateLight last set, and the model is
        // published again either way.
        data ?: return
        val isCrossRoadGreenWave = BNRouteGuider.getInstance().isCrossRoadGreenWave
        if (!data.isEnabled() || data.isSuppressed() || isCrossRoadGreenWave) {
            model.setShow(false)
        }
        mModelLiveData.value = model
    }

    /**
     * Mutable state holder read by channel conditions and observers. isNeedAnim is written here
     * but has no getter in this class.
     */
    data class Model(
        private var isShow: Boolean = false,
        private var prefix: String? = null,
        private var status: LightStatus? = null,
        private var lightNum: String = "",
        private var isNeedAnim: Boolean = false
    ) {
        fun setStatus(status: LightStatus?) {
            this.status = status
        }

        fun setShow(show: Boolean) {
            this.isShow = show
        }

        fun getStatus() = this.status

        fun isShow() = this.isShow

        fun getLightNum() = this.lightNum

        fun getPrefix() = this.prefix

        fun setLightNum(lightNum: String) {
            this.lightNum = lightNum
        }

        fun setPrefix(prefix: String?) {
            this.prefix = prefix
        }

        fun setNeedAnim(needAnim: Boolean) {
            this.isNeedAnim = needAnim
        }
    }
}
