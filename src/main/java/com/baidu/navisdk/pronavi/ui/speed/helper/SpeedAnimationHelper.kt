/*
 * Makes the turn-circle view pulse while the helper is marked running, and stops it on request or
 * when the parent view leaves its window. startAnimation sets isRunning and hands the lazily built
 * scale animation to the view. endAnimation clears the flag and the view's animation.
 */
package com.baidu.navisdk.pronavi.ui.speed.helper

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.baidu.navisdk.util.common.NaviLogger

/**
 * 车速气泡动画帮助类
 */
class SpeedAnimationHelper(
    private val parentView: View,
    private val turnCircleView: View
) : ISpeedAnimationHelper {
    /**
     * Scales 1.0 to 1.06 on both axes about the view's centre. It grows over 500 ms, REVERSE
     * brings it back in 500 ms, and INFINITE repeats that 1000 ms pulse until the view's animation
     * is cleared.
     */
    private val scaleAnimation: ScaleAnimation by lazy {
        ScaleAnimation(
            1.0f,
            1.06f,
            1.0f,
            1.06f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    private var isRunning = false

    private val animationListener: Animation.AnimationListener by lazy {
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }

    /**
     * Registered from init at construction, so a parent that detaches from its window stops the
     * endless pulse without the caller doing it.
     */
    private val attachListener: View.OnAttachStateChangeListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                if (NaviLogger.PRO_NAV.debug()) {
                    NaviLogger.PRO_NAV.debugPrint(
                        TAG,
                        ":onViewDetachedFromWindow "
                    )
                }
                endAnimation()
            }
        }
    }

    init {
        registerAttachListener()
    }

    /**
     * 注册销毁监听
     */
    private fun registerAttachListener() {
        parentView.addOnAttachStateChangeListener(attachListener)
    }

    private fun innerStartAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "innerStartAnimation: $isRunning"
            )
        }
        if (isRunning) {
            turnCircleView.startAnimation(scaleAnimation)
        }
    }

    /**
     * 停止动画
     */
    override fun endAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "endAnimation: "
            )
        }
        isRunning = false
        // Only clearing the view's animation halts the infinite repeat; the flag alone would not.
        turnCircleView.clearAnimation()
    }

    /**
     * 开始动画
     */
    override fun startAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "startAnimation: "
            )
        }
        // Set before innerStartAnimation, which starts nothing while it is false. There is no
        // guard, so a repeat call restarts the pulse from scale 1.0.
        isRunning = true
        scaleAnimation.setAnimationListener(animationListener)
        innerStartAnimation()
    }

    companion object {
        const val TAG = "BNSpeedAnimationHelper"
    }
}
