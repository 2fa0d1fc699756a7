// Stand-in for the navigation engine's guider (native, not in the project).
package com.baidu.navisdk.comapi.routeguide

/**
 * Stand-in state of the guidance engine (native, not in the project): whether the lights ahead
 * form a crossroad green wave.
 */
class BNRouteGuider private constructor() {
    @Volatile
    var isCrossRoadGreenWave = false

    companion object {
        private val instance = BNRouteGuider()

        @JvmStatic
        fun getInstance() = instance
    }
}
