/*
 * Exposes the shared LaneLineModel's visibility as a two-value state. show makes it visible and
 * reset hides it, while getState maps visible to STATE_SHOWN (1) and hidden to STATE_HIDDEN (0).
 */
package com.baidu.navisdk.laneline.repository

import com.baidu.navisdk.laneline.model.LaneLineModel
import com.baidu.navisdk.ui.routeguide.repository.RouteGuideRepository

class LaneLineRepository(private val model: LaneLineModel): RouteGuideRepository() {

    fun reset() {
        model.setVisible(false)
    }

    fun getState(): Int {
        return if (model.isVisible()) STATE_SHOWN else STATE_HIDDEN
    }

    fun show() {
        model.setVisible(true)
    }

    companion object {
        const val STATE_HIDDEN = 0
        const val STATE_SHOWN = 1
    }
}
