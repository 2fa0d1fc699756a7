/*
 * Cycles a text view through a list of texts, switching every delayMs milliseconds with a fade-out
 * then fade-in when the text changes. Rotation runs only while three flags hold together: the view
 * reports VISIBLE, the caller wants it shown, and the screen is on. updateRunning turns changes in
 * these flags into scheduling or cancelling a self-rescheduling LiteWorker. With two or more
 * texts, the bound views get a parent attach listener, a visibility listener and an
 * AlphaAnimationHelper. Attaching registers a screen broadcast receiver and detaching unregisters
 * it.
 */
package com.baidu.navisdk.ui.alphaanim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.baidu.navisdk.ui.widget.BNVisibleListenTextView
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.LiteWorkerScheduler

class BNTextViewFadeInOut(private val context: Context) {

    private val contents = mutableListOf<CharSequence>()
    /**
     * Grows without wrapping; currentText reduces it modulo the list size, so with three texts
     * index 4 shows the second one.
     */
    private var index = 0
    private var delayMs = 5000L
    /**
     * Whether the worker is scheduled; updateRunning acts only when the computed state differs
     * from this.
     */
    private var running = false
    private var shouldShow = false
    private var screenOn = true
    /**
     * Set by applyContents; while set, the next change writes the text without a fade, and
     * changeText clears it.
     */
    private var firstChangePending = true
    private var initialized = false
    private var textVisible = false
    private var parentView: ViewGroup? = null
    private var textView: BNVisibleListenTextView? = null
    private var animationHelper: AlphaAnimationHelper? = null

    private fun show() {
        shouldShow = true
        updateRunning(true)
    }

    private fun hide() {
        shouldShow = false
        updateRunning(true)
    }

    /**
     * Runs once per binding, since updateTextView and reset clear initialized, and does nothing
     * without a text view. textVisible is seeded from isShown so rotation can start at once if the
     * view is already on screen.
     */
    private fun initialize() {
        if (initialized) {
            return
        }
        val view = textView ?: return
        val host = parentView
        if (NaviLogger.PRO_NAV.d()) {
            NaviLogger.PRO_NAV.e(TAG, "init: start")
        }
        initialized = true
        parentView?.addOnAttachStateChangeListener(attachListener)
        view.setVisibleListener(visibleListener)
        if (textView == null) {
            return
        }
        if (animationHelper == null) {
            if (NaviLogger.PRO_NAV.d()) {
                NaviLogger.PRO_NAV.e(TAG, "init: create")
            }
            animationHelper = AlphaAnimationHelper(host!!, view)
            bindAnimationListeners()
            textVisible = view.isShown
        }
    }

    /**
     * A change is one hide then one show: the end of the fade-out starts the fade-in, and the new
     * text is written at both start and end of the fade-in, so it swaps while the view is fully
     * transparent.
     */
    private fun bindAnimationListeners() {
        animationHelper?.setShowListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    if (NaviLogger.PRO_NAV.d()) {
                        NaviLogger.PRO_NAV.e(TAG, "textAnimationHelper show end")
                    }
                    setTextContent(currentText())
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                    if (NaviLogger.PRO_NAV.d()) {
                        NaviLogger.PRO_NAV.e(TAG, "textAnimationHelper show start")
                    }
                    setTextContent(currentText())
                }
            },
        )
        animationHelper?.setHideListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    if (NaviLogger.PRO_NAV.d()) {
                        NaviLogger.PRO_NAV.e(TAG, "textAnimationHelper hide end")
                    }
                    animationHelper?.startShowAnimation()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                    if (NaviLogger.PRO_NAV.d()) {
                        NaviLogger.PRO_NAV.e(TAG, "textAnimationHelper hide start")
                    }
                }
            },
        )
    }

    /**
     * On API 33 and above the overload with a flags argument is used, on older levels the
     * two-argument one. The show() call afterwards asks rotation to start once the parent is
     * attached.
     */
    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(screenReceiver, filter, 4)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }
        show()
    }

    /**
     * textVisible is cleared first so that updateRunning stops the rotation; if the receiver was
     * never registered, unregisterReceiver throws and the error is only logged.
     */
    private fun unregisterScreenReceiver() {
        textVisible = false
        try {
            context.unregisterReceiver(screenReceiver)
        } catch (error: Exception) {
            if (NaviLogger.PRO_NAV.d()) {
                NaviLogger.PRO_NAV.e(TAG, "receiver not registed: error = ${error.message}")
            }
        }
        updateRunning(true)
    }

    private val screenReceiver =
        object : BroadcastReceiver() {
            // Screen off stops the rotation; unlocking (USER_PRESENT, not SCREEN_ON) resumes it
            // and passes false, so the resumed text is set without a fade.
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_SCREEN_OFF -> {
                        screenOn = false
                        updateRunning(true)
                    }

                    Intent.ACTION_USER_PRESENT -> {
                        screenOn = true
                        updateRunning(false)
                    }
                }
            }
        }

    /**
     * Each run advances one text and reschedules itself until updateRunning cancels it; it calls
     * changeText directly and always asks for a fade.
     */
    private val worker: LiteWorker by lazy {
        object : LiteWorker("yl-text-v-in-out") {
            override fun onWork() {
                index++
                changeText(true)
                LiteWorkerScheduler.schedule(worker, delayMs)
            }
        }
    }

    private val attachListener: View.OnAttachStateChangeListener by lazy {
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                registerScreenReceiver()
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (NaviLogger.PRO_NAV.d()) {
                    NaviLogger.PRO_NAV.e(TAG, ":onViewDetachedFromWindow ")
                }
                unregisterScreenReceiver()
            }
        }
    }

    /**
     * Any visibility other than VISIBLE counts as hidden; a resume from here never fades in its
     * first text.
     */
    private val visibleListener: BNVisibleListenTextView.VisibleListener by lazy {
        BNVisibleListenTextView.VisibleListener { visibility ->
            textVisible = visibility == View.VISIBLE
            updateRunning(false)
        }
    }

    /**
     * hide() first stops any running rotation so the list can be swapped. With one text or none it
     * is simply written (an empty list writes an empty string), and no helper is set up. Example:
     * two texts with 5000 ms, view visible and screen on, show the first at once and switch to the
     * second after 5 s.
     */
    private fun applyContents(
        contentsParam: List<CharSequence>,
        delayMsParam: Long,
    ) {
        hide()
        delayMs = delayMsParam
        animationHelper?.endAllAnimations()
        firstChangePending = true
        contents.clear()
        contents.addAll(contentsParam)
        index = 0
        if (textView == null) {
            if (NaviLogger.PRO_NAV.d()) {
                NaviLogger.PRO_NAV.e(TAG, "updateContents: mTextView == null")
            }
            return
        }
        if (contents.size > 1) {
            initialize()
            show()
        } else {
            textView?.text = currentText()
        }
    }

    /**
     * Equal views on both arguments make a repeat call a no-op; otherwise the old views lose their
     * listeners and helper before the new ones are stored, and stored texts are reapplied from
     * index 0.
     */
    fun updateTextView(parentView: ViewGroup, textView: BNVisibleListenTextView) {
        if (parentView == this.parentView && textView == this.textView) {
            if (NaviLogger.PRO_NAV.d()) {
                NaviLogger.PRO_NAV.e(TAG, "updateTextView: parentView or textView not change")
            }
            return
        }
        if (NaviLogger.PRO_NAV.d()) {
            NaviLogger.PRO_NAV.e(TAG, "updateTextView: parentView or textView change")
        }
        hide()
        initialized = false
        this.textView?.setVisibleListener(null)
        this.parentView?.removeOnAttachStateChangeListener(attachListener)
        animationHelper?.release()
        animationHelper = null
        this.parentView = parentView
        this.textView = textView
        if (contents.isNotEmpty()) {
            // copy first: applyContents clears the list before refilling it
            applyContents(contents.toList(), delayMs)
        }
    }

    /**
     * firstChangeParam asks for a fade, but it is ignored while firstChangePending is set. After
     * applyContents, show() passes true, firstChange comes out false, the first text is set
     * directly and the worker is scheduled delayMs later.
     */
    private fun updateRunning(firstChangeParam: Boolean) {
        if (NaviLogger.PRO_NAV.d()) {
            NaviLogger.PRO_NAV.e(TAG, "updateRunning: $firstChangeParam")
        }
        val shouldRunning =
            if (textVisible && shouldShow && screenOn) {
                true
            } else {
                false
            }
        val firstChange = if (firstChangeParam && !firstChangePending) true else false
        // Only transitions act, so repeated calls with an unchanged state neither reschedule nor
        // cancel the worker.
        if (shouldRunning == running) {
            return
        }
        if (NaviLogger.PRO_NAV.d()) {
            NaviLogger.PRO_NAV.e(TAG, "updateRunning running: $shouldRunning")
        }
        running = shouldRunning
        if (running) {
            changeText(firstChange)
            LiteWorkerScheduler.schedule(worker, delayMs)
        } else {
            LiteWorkerScheduler.cancel(worker)
        }
    }

    fun updateContents(contentsParam: List<CharSequence>, delayMsParam: Long) {
        // Structural list equality: the same texts in the same order skip the reapply even when
        // the delay differs.
        if (contents == contentsParam) {
            if (NaviLogger.PRO_NAV.d()) {
                NaviLogger.PRO_NAV.e(TAG, "updateContents: contents is equals")
            }
            return
        }
        applyContents(contentsParam, delayMsParam)
    }

    /**
     * Unbinds the views, and the screen receiver an attached parent registered, but keeps contents
     * and delay; a later updateTextView reapplies them from index 0.
     */
    fun reset() {
        hide()
        initialized = false
        textView?.setVisibleListener(null)
        parentView?.removeOnAttachStateChangeListener(attachListener)
        // The receiver is only registered from the attach callback, so unregistering is attempted
        // only while the parent is attached.
        if (parentView?.isAttachedToWindow == true) {
            unregisterScreenReceiver()
        }
        animationHelper?.release()
        animationHelper = null
        parentView = null
        textView = null
    }

    /**
     * Wraps index into range; an empty list yields an empty string instead of an index error.
     */
    private fun currentText(): CharSequence {
        return if (contents.isNotEmpty()) {
            contents[index % contents.size]
        } else {
            ""
        }
    }

    /**
     * A fade runs only when it is asked for and the new text differs from the shown one by equals.
     * Otherwise the text is set at once; with the same text in every slot, no fade ever plays.
     */
    private fun changeText(firstChangeParam: Boolean) {
        if (NaviLogger.PRO_NAV.d()) {
            NaviLogger.PRO_NAV.e(TAG, "changeText: $firstChangeParam")
        }
        animationHelper?.endAllAnimations()
        val newText = currentText()
        val isChange = textView?.text != newText
        if (firstChangeParam && isChange) {
            animationHelper?.startHideAnimation()
        } else {
            setTextContent(newText)
        }
        firstChangePending = false
    }

    private fun setTextContent(text: CharSequence) {
        if (NaviLogger.PRO_NAV.d()) {
            NaviLogger.PRO_NAV.e(TAG, "setTextContent: $text")
        }
        textView?.text = text
    }

    companion object {
        private const val TAG = "BNTextViewFadeInOut"
    }
}
