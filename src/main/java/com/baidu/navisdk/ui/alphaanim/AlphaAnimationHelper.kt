/*
 * Fades one view in or out over 250 ms while a second, parent view is watched for detach. Each
 * fade first clears whatever animation alphaView is running, so only one of the two reused
 * animations plays at a time. Callers attach one listener per direction, and detaching the parent
 * clears the running fade. The constructor registers the detach listener; release removes it and
 * drops both animation listeners.
 */
package com.baidu.navisdk.ui.alphaanim

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.baidu.navisdk.util.common.NaviLogger

/**
 * 透明度动画辅助类
 */
class AlphaAnimationHelper(
    private val parentView: View,
    private val alphaView: View
) {

    /**
     * Built once on first use and reused for every hide, so a listener set on it stays in force
     * for all later fades.
     */
    private val sFadeOutAnimation by lazy {
        AlphaAnimation(1.0f, 0.0f).apply {
            duration = 250
        }
    }
    private val sFadeInAnimation by lazy {
        AlphaAnimation(0.0f, 1.0f).apply {
            duration = 250
        }
    }

    /**
     * View detach监听
     */
    private val detachListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                if (NaviLogger.PRO_NAV.d()) NaviLogger.PRO_NAV.e(TAG, ":onViewDetachedFromWindow ")
                endAllAnimations()
            }
        }
    }

    /**
     * Registered on the parent, not on alphaView, so removing the parent from its window stops the
     * fade of the child it holds.
     */
    init {
        registerAttachListener()
    }

    private fun registerAttachListener() {
        parentView.addOnAttachStateChangeListener(detachListener)
    }

    /**
     * 停止所有的动画
     */
    fun endAllAnimations() {
        if (NaviLogger.PRO_NAV.d()) NaviLogger.PRO_NAV.e(TAG, "endAllAnimation: ")
        alphaView.clearAnimation()
    }

    /**
     * 设置显示监听
     */
    fun setShowListener(listener: Animation.AnimationListener) {
        // setAnimationListener keeps a single listener, so a second call replaces the first; the
        // same holds for setHideListener.
        sFadeInAnimation.setAnimationListener(listener)
    }

    /**
     * 开始隐藏动画
     */
    fun startHideAnimation() {
        if (NaviLogger.PRO_NAV.d()) NaviLogger.PRO_NAV.e(TAG, "startHideAnimation: ")
        alphaView.clearAnimation()
        alphaView.startAnimation(sFadeOutAnimation)
    }

    /**
     * 开始显示动画
     */
    fun startShowAnimation() {
        if (NaviLogger.PRO_NAV.d()) NaviLogger.PRO_NAV.e(TAG, "startShowAnimation: ")
        alphaView.clearAnimation()
        alphaView.startAnimation(sFadeInAnimation)
    }

    /**
     * 释放资源
     */
    fun release() {
        sFadeOutAnimation.setAnimationListener(null)
        sFadeInAnimation.setAnimationListener(null)
        endAllAnimations()
        parentView.removeOnAttachStateChangeListener(detachListener)
    }

    /**
     * 设置隐藏监听
     */
    fun setHideListener(listener: Animation.AnimationListener) {
        sFadeOutAnimation.setAnimationListener(listener)
    }

    companion object {
        private const val TAG = "RGAlphaAnimationHelper"
    }
}
