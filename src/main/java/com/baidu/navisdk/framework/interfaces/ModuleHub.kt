package com.baidu.navisdk.framework.interfaces

import com.baidu.navisdk.laneline.model.LaneLineModel

/**
 * The navigation SDK's shared modules.
 */
object ModuleHub {
    private val laneModule = LaneLineModel()

    @JvmStatic
    fun getInstance() = this

    /** The lane line's state, shared by its service and its view. */
    @JvmStatic
    fun getLaneModule(): LaneLineModel = laneModule
}
