/*
 * Base for a frame's child modules. Its lifecycle methods carry OnLifecycleEvent annotations, so
 * the owning LogicFrame drives create through destroy by observing it. The frame also calls
 * preReallyStart, reallyStart, postReallyStart and earlyStop directly. Each of these forwards to a
 * protected hook only when its state check passes both before and after taking lock. earlyStopped
 * is cleared on start and set after onEarlyStop, so that hook completes at most once per start,
 * and stop runs it with force false if nothing did earlier.
 */
package com.baidu.navisdk.logicframe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.navisdk.framework.func.Func
import com.baidu.navisdk.util.common.NaviLogger

/**
 * 导航逻辑功能模块基类
 */
abstract class LogicFunc<C : LogicBizContext> : Func<C> {

    /**
     * Volatile so the check made outside the lock sees writes from other threads.
     */
    @Volatile
    private var earlyStopped = false

    constructor(context: C) : super(context) {}

    protected open fun onPreReallyStart() {}

    protected open fun onReallyStart() {}

    protected open fun onPostReallyStart() {}

    protected open fun onEarlyStop(force: Boolean) {}

    override fun onCreate() {

    }

    override fun onDestroy() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() {
        super.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun start() {
        super.start()
        // Reset after super.start, so each start allows one more earlyStop.
        earlyStopped = false
    }

    /**
     * Skips the hook when not started. isStart is read again after taking lock, so a change made
     * while this thread waited for the lock is seen; reallyStart and postReallyStart follow the
     * same pattern.
     */
    fun preReallyStart() {
        // Local label used only for the trace begin and end markers.
        val BN_PRE_REALLY_START = "onPreReallyStart"
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: preReallyStartFunc --> isStart = $isStart")
        }
        if (isStart) {
            synchronized(lock) {
                if (isStart) {
                    if (NaviLogger.COMMON.isDebugEnabled()) {
                        traceBegin(BN_PRE_REALLY_START)
                    }
                    onPreReallyStart()
                    if (NaviLogger.COMMON.isDebugEnabled()) {
                        traceEnd(BN_PRE_REALLY_START)
                    }
                }
            }
        }
    }

    fun reallyStart() {
        val BN_REALLY_START = "onReallyStart"
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: reallyStartFunc --> isStart = $isStart")
        }
        if (isStart) {
            synchronized(lock) {
                if (isStart) {
                    if (NaviLogger.COMMON.isDebugEnabled()) {
                        traceBegin(BN_REALLY_START)
                    }
                    onReallyStart()
                    if (NaviLogger.COMMON.isDebugEnabled()) {
                        traceEnd(BN_REALLY_START)
                    }
                }
            }
        }
    }

    fun postReallyStart() {
        val BN_POST_REALLY_START = "onPostReallyStart"
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: postReallyStartFunc --> isStart = $isStart")
        }
        if (isStart) {
            synchronized(lock) {
                if (isStart) {
                    if (NaviLogger.COMMON.isDebugEnabled()) {
                        traceBegin(BN_POST_REALLY_START)
                    }
                    onPostReallyStart()
                    if(NaviLogger.COMMON.isDebugEnabled()) {
                        traceEnd(BN_POST_REALLY_START)
                    }
                }
            }
        }
    }

    fun earlyStop(force: Boolean) {
        val BN_EARLY_STOP = "onEarlyStop"
        if(NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: earlyStopFunc --> isEarlyStop = $earlyStopped")
        }
        // The flag is set only after onEarlyStop returns, still under lock. If the hook throws,
        // the flag stays false and a later call runs the hook again.
        if (!earlyStopped) {
            synchronized(lock) {
                if (!earlyStopped) {
                    if (NaviLogger.COMMON.isDebugEnabled()) {
                        traceBegin(BN_EARLY_STOP)
                    }
                    onEarlyStop(force)
                    earlyStopped = true
                    if(NaviLogger.COMMON.isDebugEnabled()) {
                        traceEnd(BN_EARLY_STOP)
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun stop() {
        // If nothing early-stopped this func, stop runs the hook itself with force false before
        // super.stop.
        if (!earlyStopped) {
            earlyStop(false)
        }
        super.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun pause() {
        super.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun resume() {
        super.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        super.destroy()
    }
}
