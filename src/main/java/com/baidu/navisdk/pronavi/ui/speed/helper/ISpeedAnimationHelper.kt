package com.baidu.navisdk.pronavi.ui.speed.helper

/** Starts and ends the speed view's pulse. */
interface ISpeedAnimationHelper {
    fun startAnimation()

    fun endAnimation()
}
