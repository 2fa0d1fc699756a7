package com.baidu.navisdk.laneline.model

/**
 * Whether the lane line is shown.
 */
class LaneLineModel {
    @Volatile
    private var visible = false

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isVisible(): Boolean = visible

    fun clear() {
        visible = false
    }
}
