package com.baidu.navisdk.pronavi.ui.speed.helper

/** Starts and ends the speed view's pulse. */
interface SpeedAnimationHelper2 {
    fun startAnimation()

    fun endAnimation()
}
