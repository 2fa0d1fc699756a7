package com.baidu.navisdk.laneline.repository

import com.baidu.navisdk.ui.routeguide.repository.RouteGuideRepository

/**
 * The lane line service calls show on message 4388, getState only in debug-lane mode, and reset on
 * destroy.
 */
class LaneLineRepository: RouteGuideRepository() {

    fun reset() {
        TODO("Not yet implemented")
    }

    fun getState(): Int {
        TODO("Not yet implemented")
    }

    fun show() {
        TODO("Not yet implemented")
    }

    companion object {
    }
}
