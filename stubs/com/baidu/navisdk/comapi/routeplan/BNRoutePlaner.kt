// Stand-in for the navigation engine's route planner (native, not in the project).
package com.baidu.navisdk.comapi.routeplan

/**
 * Stand-in state of the route planner (native, not in the project): whether road conditions show
 * on the route.
 */
class BNRoutePlaner private constructor() {
    @Volatile
    private var roadConditionOn = false

    fun isRoadConditionOn() = roadConditionOn

    fun setRoadConditionOn(on: Boolean) {
        roadConditionOn = on
    }

    companion object {
        private val instance = BNRoutePlaner()

        @JvmStatic
        fun getInstance() = instance
    }
}
