/*
 * Provides a lifecycle-driven base for composite logic services: the annotated final lifecycle
 * methods forward to the base class, and subclasses extend behaviour through the empty protected
 * hooks. The pre, main and post "really start" phases run their hook only while isStart is true,
 * and they check it again under lock. Early stop runs its hook at most once per start, because
 * start clears the flag and stop calls earlyStop(false) first if nothing else has. Child functions
 * are kept in logicFuncs and are fetched by tag with an unchecked cast.
 */
package com.baidu.navisdk.logicframe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.navisdk.framework.func.Func
import com.baidu.navisdk.util.common.NaviLogger

/**
 * 逻辑组件 (功能拆解的组合，对外extend使用)
 */
abstract class LogicService<C : LogicBizContext>(context: C) : Func<C>(context) {

    /**
     * Holds the child functions that getLogicFunc looks up; this is a var, so assigning a new map
     * changes every later lookup.
     */
    var logicFuncs = FuncMap<C>()

    /**
     * Set once onEarlyStop has run and cleared by start(); volatile so that the unlocked first
     * checks in stop and earlyStop read the latest value.
     */
    @Volatile
    private var earlyStopped = false


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    final override fun create() {
        super.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    final override fun destroy() {
        super.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    final override fun start() {
        super.start()
        // Resetting the flag after super.start() lets the next stop run onEarlyStop again.
        earlyStopped = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    final override fun stop() {
        if (!earlyStopped) {
            // Makes the early-stop hook run before the base stop; for example, after
            // earlyStop(true) a later stop() skips this branch, so the hook runs only once and
            // sees byService true.
            earlyStop(false)
        }
        super.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    final override fun pause() {
        super.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    final override fun resume() {
        super.resume()
    }

    /**
     * These empty overrides mean a subclass overrides only the phases it uses.
     */
    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    protected open fun onReallyStart() {
    }

    protected open fun onPreReallyStart() {
    }

    protected open fun onPostReallyStart() {
    }

    /**
     * byService is false when reached through stop(); external callers of earlyStop choose the
     * value.
     */
    protected open fun onEarlyStop(byService: Boolean) {
    }


    fun reallyStart() {
        val logger = NaviLogger.COMMON
        if (logger.isEnabled) logger.info(tag, "$tag::Lifecycle: reallyStartFunc --> isStart = $isStart")
        // Checked once without the lock to skip locking when not started, then again inside the
        // lock because the state may change before the lock is acquired.
        if (isStart) {
            synchronized(lock) {
                if (isStart) {
                    if (logger.isDebugEnabled) {
                        logStartTrace("onReallyStart")
                    }
                    onReallyStart()
                    if (logger.isDebugEnabled) {
                        logEndTrace("onReallyStart")
                    }
                }
            }
        }
    }


    fun preReallyStart() {
        val logger = NaviLogger.COMMON
        if (logger.isEnabled) logger.info(tag, "$tag::Lifecycle: preReallyStartFunc --> isStart = $isStart")
        // Uses the same double check as reallyStart, but runs the pre-start hook.
        if (isStart) {
            synchronized(lock) {
                if (isStart) {
                    if (logger.isDebugEnabled) {
                        logStartTrace("onPreReallyStart")
                    }
                    onPreReallyStart()
                    if (logger.isDebugEnabled) {
                        logEndTrace("onPreReallyStart")
                    }
                }
            }
        }
    }

    fun postReallyStart() {
        val logger = NaviLogger.COMMON
        if (logger.isEnabled) logger.info(tag, "$tag::Lifecycle: postReallyStartFunc --> isStart = $isStart")
        // Uses the same double check as reallyStart, but runs the post-start hook.
        if (isStart) {
            synchronized(lock) {
                if (isStart) {
                    if (logger.isDebugEnabled) {
                        logStartTrace("onPostReallyStart")
                    }
                    onPostReallyStart()
                    if (logger.isDebugEnabled) {
                        logEndTrace("onPostReallyStart")
                    }
                }
            }
        }
    }

    fun earlyStop(byService: Boolean) {
        val logger = NaviLogger.COMMON
        if (logger.isEnabled) logger.info(tag, "$tag::Lifecycle: earlyStopFunc --> isEarlyStop = $earlyStopped")
        if (!earlyStopped) {
            synchronized(lock) {
                if (!earlyStopped) {
                    if (logger.isDebugEnabled) {
                        logStartTrace("onEarlyStop")
                    }
                    onEarlyStop(byService)
                    // The flag is set only after the hook returns, so if onEarlyStop throws, the
                    // flag stays false and a later call runs the hook again.
                    earlyStopped = true
                    if (logger.isDebugEnabled) {
                        logEndTrace("onEarlyStop")
                    }
                }
            }
        }
    }

    fun <T : LogicFunc<C>> getLogicFunc(tag: String): T {
        // The cast to T is unchecked, so a tag mapped to a different type fails only where the
        // caller uses the result as its concrete type.
        return logicFuncs.getFunc(tag) as T
    }

}
