package com.baidu.navisdk.module.cloudconfig

/**
 * Settings sent by the navigation cloud, with their defaults until it sends any.
 */
class CloudConfig private constructor() {
    class RoadNameConfig(var tunnelExitThreshold: Int = 0)

    class GreenWaveConfig(var showSeconds: Int)

    class MultiRouteContentConfig(var preferContentDelay: Int = 10, var normalContentDelay: Int = 5)

    val roadNameConfig = RoadNameConfig()
    val greenWaveConfigs = HashMap<String, GreenWaveConfig>()
    val multiRouteContentConfig = MultiRouteContentConfig()

    companion object {
        private val instance = CloudConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
