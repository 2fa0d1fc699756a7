package com.baidu.navisdk.framework.interfaces

import com.baidu.navisdk.laneline.model.LaneLineModel

/**
 * The navigation SDK's shared modules and the host's configuration of them.
 */
object ModuleHub {
    /** Whether the map scale is hidden. */
    class ScaleLogoConfig(private val scaleHidden: Boolean) {
        fun isScaleHidden() = scaleHidden
    }

    private val laneModule = LaneLineModel()

    @Volatile
    private var scaleLogoConfig: ScaleLogoConfig? = null

    @JvmStatic
    fun getInstance() = this

    /** The lane line's state, shared by its service and its view. */
    @JvmStatic
    fun getLaneModule(): LaneLineModel = laneModule

    fun getScaleLogoConfig(): ScaleLogoConfig? = scaleLogoConfig

    fun setScaleLogoConfig(config: ScaleLogoConfig?) {
        scaleLogoConfig = config
    }
}
