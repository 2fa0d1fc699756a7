/*
 * Drives two mutually exclusive effects on the turn-circle view: a single 2-second full rotation
 * (green) and an endless scale pulse (over-speed). isGreen and isOverSpeed record which one is
 * active. Each start method sets its own flag, clears the other and cancels any pending work task,
 * so at most one flag is ever true. The green rotation's start callback schedules workTask through
 * WorkerCenter, and its end callback runs endGreenAnimation, which cancels that task again.
 * Detaching the parent view calls both end methods, and their flag guards let only the active one
 * clear the view.
 */
package com.baidu.navisdk.pronavi.ui.speed.helper

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.worker.WorkerCenter
import com.baidu.navisdk.util.worker.WorkerConfig
import com.baidu.navisdk.util.worker.WorkerTask

/**
 * 3D 车速气泡动画帮助类
 */
class ThreeDSpeedAnimationHelper(
    private val parentView: View,
    private val turnCircleView: View
) {

    /** 绿色 2s 倒数 */
    private val greenAnimation: Animation by lazy {
        // One linear 0–360° turn about the centre in 2000 ms, which is 180° per second. With
        // repeatCount 0 it plays once and then fires onAnimationEnd.
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatCount = 0
            duration = 2000
            interpolator = LinearInterpolator()
        }
    }

    private val greenListener: Animation.AnimationListener by lazy {
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // 启动延时任务 1s 倒数到 2 开始执行
                startGreenCountDown()
            }

            /**
             * When the rotation ends by itself after 2000 ms, this resets isGreen and cancels the
             * scheduled task, so green mode cannot stay flagged once its rotation is over.
             */
            override fun onAnimationEnd(animation: Animation?) {
                endGreenAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }

    /**
     * 超速动画
     */
    private val overSpeedAnimation: ScaleAnimation by lazy {
        // Goes from 1.0 to 1.06 and back about the centre, 500 ms each way, and keeps repeating
        // until clearAnimation is called.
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

    private val overSpeedListener: Animation.AnimationListener by lazy {
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }

    private val workTask: WorkerTask<String, String> by lazy { WorkTask(this) }

    private val idleAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // With repeatCount 2 the turn plays three times, 1000 ms each, for 3000 ms in total.
            repeatCount = 2
            duration = 1000
            interpolator = LinearInterpolator()
        }
    }

    private val idleListener: Animation.AnimationListener by lazy {
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }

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
                endOverSpeedAnimation()
                endGreenAnimation()
            }
        }
    }

    private var isOverSpeed: Boolean = false
    private var isGreen: Boolean = false

    init {
        registerAttachListener()
    }

    /**
     * 注册销毁监听
     */
    private fun registerAttachListener() {
        parentView.addOnAttachStateChangeListener(attachListener)
    }

    /**
     * 取消延时任务
     */
    private fun cancelWorkTask() {
        WorkerCenter.getInstance().cancelTask(workTask, true)
    }

    /**
     * 开始绿色 2s 倒数计时
     */
    private fun startGreenCountDown() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "startGreenCountDown: "
            )
        }
        // Cancelling first means a restarted green rotation replaces the pending task instead of
        // adding a second one.
        cancelWorkTask()
        WorkerCenter.getInstance().scheduleTask(workTask, WorkerConfig(2, 0), 1000)
    }

    /**
     * 超速动画
     */
    fun startOverSpeedAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "startOverSpeedAnimation: "
            )
        }
        // Returning while already over-speed keeps repeated calls from restarting the pulse from
        // scale 1.0.
        if (isOverSpeed) {
            return
        }
        // Cancelling here stops a task scheduled by a green rotation that is being replaced.
        // isGreen is dropped, so a late green end callback, if one arrives, returns early instead
        // of clearing the pulse.
        cancelWorkTask()
        isGreen = false
        isOverSpeed = true
        overSpeedAnimation.setAnimationListener(overSpeedListener)
        innerStartAnimation(overSpeedAnimation)
    }

    /**
     * 结束超速动画
     */
    fun endOverSpeedAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "endOverSpeedAnimation: "
            )
        }
        // The guard lets the detach listener call this unconditionally without clearing a green
        // rotation that is playing.
        if (!isOverSpeed) {
            return
        }
        isOverSpeed = false
        cancelWorkTask()
        turnCircleView.clearAnimation()
    }

    /**
     * 开始绿色 2s 倒数
     */
    fun startGreenAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "startGreenAnimation: "
            )
        }
        if (isGreen) {
            return
        }
        cancelWorkTask()
        isGreen = true
        // Switching from over-speed clears that flag, so a later endOverSpeedAnimation returns
        // early and leaves the rotation running.
        isOverSpeed = false
        greenAnimation.setAnimationListener(greenListener)
        innerStartAnimation(greenAnimation)
    }

    /**
     * 绿色 2s 倒数结束
     */
    fun endGreenAnimation() {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "endGreenAnimation: "
            )
        }
        if (!isGreen) {
            return
        }
        isGreen = false
        cancelWorkTask()
        turnCircleView.clearAnimation()
    }

    private fun innerStartAnimation(animation: Animation) {
        if (NaviLogger.PRO_NAV.debug()) {
            NaviLogger.PRO_NAV.debugPrint(
                TAG,
                "innerStartAnimation: ${isGreen || isOverSpeed}"
            )
        }
        // Both start methods set a flag just before calling this, so the animation reaches the
        // view only while one mode is active.
        if (isGreen || isOverSpeed) {
            turnCircleView.startAnimation(animation)
        }
    }

    companion object {
        const val TAG = "BN3DSpeedAnimationHelper"
    }
}
