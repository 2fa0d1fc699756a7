/*
 * Runs a page-level lifecycle for registered LogicFunc and LogicService children, which are added
 * as observers of the frame's lifecycle on create. start posts a PageSwitchBean, moves to ON_START
 * and then waits for the navigation engine. If the engine is already initialized a worker task
 * continues, otherwise an init listener does. Either one triggers the pre-really-start,
 * really-start and post-really-start phases, each fanned out to services first and then to funcs.
 * Before each phase the chain checks that the frame is started, not early-stopped and not
 * intercepted by a subclass hook. An early stop, from stop or from another page's switch event,
 * cancels the pending task, runs once per start and halts the chain.
 */
package com.baidu.navisdk.logicframe

import androidx.lifecycle.Lifecycle
import com.baidu.navisdk.framework.EngineInitHelper
import com.baidu.navisdk.framework.func.Func
import com.baidu.navisdk.framework.interfaces.EarlyStopListener
import com.baidu.navisdk.framework.interfaces.EngineInitListener
import com.baidu.navisdk.framework.interfaces.PostStartListener
import com.baidu.navisdk.framework.message.MessageCenter
import com.baidu.navisdk.framework.message.bean.PageSwitchBean
import com.baidu.navisdk.module.init.EngineInitState
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.LiteWorkerScheduler

open class LogicFrame<C : LogicBizContext> : Func<C> {
    
    /**
     * Children are keyed by funcName, and each lifecycle fan-out walks services before funcs.
     * addService assigns this funcs map to each service's logicFuncs.
     */
    private val funcs: FuncMap<C> = FuncMap()
    private val services: FuncMap<C> = FuncMap()
    /**
     * Each listener list is guarded by synchronizing on the list itself; callbacks run on a
     * snapshot taken under that lock but are called outside it.
     */
    private val postStartListeners: MutableList<PostStartListener> = mutableListOf()
    private val earlyStopListeners: MutableList<EarlyStopListener> = mutableListOf()
    /**
     * Registered only when the engine is not yet initialized at start; its toasts appear only with
     * debug logging on.
     */
    private val engineInitListener: EngineInitListener = object : EngineInitListener {
        
        /**
         * 引擎初始化成功
         */
        override fun initSuccess(i: Boolean) {
            if(NaviLogger.COMMON.isDebugEnabled()) {
                NaviLogger.COMMON.logDebug(tag, "engineInitSuccess!")
                context.showToast("导航初始化成功！")
            }
            // 引擎初始化成功后继续启动流程
            if (isStart && !earlyStopped && !shouldInterceptPreReallyStart()) {
                dispatchPreReallyStart()
            }
        }
        
        /**
         * 引擎初始化失败
         */
        override fun initFailed(errorcode: Int) {
            if(NaviLogger.COMMON.isDebugEnabled()) {
                NaviLogger.COMMON.logDebug(tag, "engineInitFail!")
            }
            // Failure ends this start attempt: the chain is not continued, and the error toast is
            // shown whatever the log level.
            context.showErrorToast("导航正在初始化，请稍后重试！")
        }
        
        /**
         * 引擎初始化开始
         */
        override fun initStart() {
            if(NaviLogger.COMMON.isDebugEnabled()) {
                NaviLogger.COMMON.logDebug(tag, "engineInitStart!")
                context.showToast("导航开始初始化！")
            }
        }
    }

    // 引擎已初始化时用于继续启动流程的任务
    private val engineInitTask: LiteWorker = object :
        LiteWorker("BNWorkerCenter-onReallyStart") {
        override fun run() {
            if (isStart && !earlyStopped && !shouldInterceptPreReallyStart()) {
                dispatchPreReallyStart()
            }
        }
    }

    /**
     * Read without a lock from worker and engine callbacks; start resets it to false and
     * earlyStopOnce sets it.
     */
    @Volatile
    private var earlyStopped = false

    constructor(context: C) : super(context) {}
    
    override fun getFuncName(): String {
        return "LogicFrame"
    }
    
    /**
     * Registers services before funcs. Children added after create are not observed, since addFunc
     * and addService only fill the maps.
     */
    override fun onCreate() {
        for ((_, value) in services.getAll()) {
            lifecycle.addObserver(value)
        }
        for ((_, value) in funcs.getAll()) {
            lifecycle.addObserver(value)
        }
    }
    
    /**
     * Clears listeners and unregisters every child before emptying the maps, then releases the
     * shared context.
     */
    override fun onDestroy() {
        synchronized(postStartListeners) {
            postStartListeners.clear()
        }
        synchronized(earlyStopListeners) {
            earlyStopListeners.clear()
        }
        for ((_, value) in services.getAll()) {
            lifecycle.removeObserver(value)
        }
        for ((_, value) in funcs.getAll()) {
            lifecycle.removeObserver(value)
        }
        funcs.clear()
        services.clear()
        context.release()
    }
    
    override fun onResume() {
    }
    
    override fun onPause() {
    }
    
    override fun onStart() {
    }
    
    override fun onStop() {
    }

    override fun create() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onCreate")
        }
        super.create()
    }

    /**
     * Pauses first if resumed, then early-stops with force false before ON_STOP, so children get
     * earlyStop ahead of their own stop. A LogicFunc then finds its flag set and does not repeat
     * the early stop. Calling stop when not started does nothing beyond that pause.
     */
    final override fun stop() {
        if(NaviLogger.COMMON.isTraceEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onStop")
        }
        if (isResumed) {
            pause()
        }
        if (isStart) {
            earlyStopOnce(false)
            if (NaviLogger.COMMON.isInfoEnabled()) {
                NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: stopFunc!")
            }
            if (NaviLogger.COMMON.isTraceEnabled()) {
                traceBegin("Lifecycle", "onStop")
            }
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            onStop()
            unregisterPageSwitchListener()
            isStart = false
            if(NaviLogger.COMMON.isTraceEnabled()) {
                context.recordTrace(tag, "Lifecycle", "onStop")
            }
        }
    }

    override fun pause() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onPause")
        }
        super.pause()
    }

    override fun resume() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onResume")
        }
        super.resume()
    }

    override fun start() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onStart")
        }
        if (!isCreated) {
            create()
        }
        // 通知其他页面当前页面已切换
        MessageCenter.getInstance().post(PageSwitchBean(this))
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: start --> isStart = $isStart")
        }
        // Repeated start calls skip this block, so children get ON_START and the engine wait is
        // scheduled once per start.
        if (!isStart) {
            if (NaviLogger.COMMON.isTraceEnabled()) {
                traceBegin("Lifecycle", "onStart")
            }
            earlyStopped = false
            registerPageSwitchListener()
            onStart()
            handleLifecycleEvent(Lifecycle.Event.ON_START)
            isStart = true
            if (NaviLogger.COMMON.isTraceEnabled()) {
                traceEnd("Lifecycle", "onStart")
            }
            // Scheduled after isStart becomes true, because the task and the init listener both
            // check isStart before dispatching.
            scheduleEngineInit()
        }
    }

    private fun registerPageSwitchListener() {
        MessageCenter.getInstance().register(pageSwitchListener, PageSwitchBean::class.java)
    }
    private val pageSwitchListener: MessageCenter.Subscriber = object :
        MessageCenter.Subscriber {
        override fun onEvent(event: Any) {
            handleEvent(event)
        }
    }

    private fun unregisterPageSwitchListener() {
        MessageCenter.getInstance().unregister(pageSwitchListener)
    }

    // 引擎已初始化则直接投递启动任务，否则等待初始化回调
    private fun scheduleEngineInit() {
        if (EngineInitState.isInitialized()) {
            LiteWorkerScheduler.submit(engineInitTask, 10002)
        } else {
            addEngineListener(engineInitListener)
        }
    }

    /**
     * Double-checked so dispatchEarlyStop runs at most once per start; the flag is set before
     * dispatch, so the start chain's guards and a nested page switch see it at once.
     */
    private fun earlyStopOnce(force: Boolean) {
        // stop passes force false; a switch to another page passes force true.
        if (!earlyStopped) {
            synchronized(this) {
                if (!earlyStopped) {
                    earlyStopped = true
                    dispatchEarlyStop(force)
                }
            }
        }
    }

    private fun dispatchEarlyStop(force: Boolean) {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onEarlyStop")
        }
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: earlyStop!")
        }
        if (NaviLogger.COMMON.isTraceEnabled()) {
            traceBegin("Lifecycle", "onEarlyStop")
        }
        // 取消尚未执行的启动任务
        LiteWorkerScheduler.cancel(engineInitTask)
        // Children early-stop before this frame's own onEarlyStop hook, and registered listeners
        // run last.
        invokeEarlyStop(force)
        onEarlyStop(force)
        notifyEarlyStopListeners(force)
        if (NaviLogger.COMMON.isTraceEnabled()) {
            context.recordTrace(tag, "Lifecycle", "onEarlyStop")
        }
    }

    protected open fun onEarlyStop(force: Boolean) {}

    private fun invokeEarlyStop(force: Boolean) {
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                value.earlyStop(force)
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                value.earlyStop(force)
            }
        }
    }

    private fun notifyEarlyStopListeners(force: Boolean) {
        synchronized(earlyStopListeners) {
            earlyStopListeners.toList()
        }.forEach { listener ->
            listener.onEarlyStop()
        }
    }

    /**
     * The subclass hook runs before the children here, the reverse of early stop. A phase that
     * stops the frame or sets earlyStopped halts the chain at the next guard.
     */
    private fun dispatchPreReallyStart() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onPreReallyStart")
        }
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: preReallyStart!")
        }
        if (NaviLogger.COMMON.isTraceEnabled()) {
            traceBegin("Lifecycle", "onPreReallyStart")
        }
        onPreReallyStart()
        invokePreReallyStart()
        if (NaviLogger.COMMON.isTraceEnabled()) {
            context.recordTrace(tag, "Lifecycle", "onPreReallyStart")
        }
        // Example: if interceptReallyStart returns true, only pre-really-start runs, and neither
        // reallyStart nor postReallyStart reaches any child.
        if (isStart && !earlyStopped && !shouldInterceptReallyStart()) {
            dispatchReallyStart()
        }
    }

    /**
     * The intercept hooks default to false; a subclass returns true to halt the chain before that
     * phase.
     */
    protected open fun interceptPreReallyStart(): Boolean {
        return false
    }

    /**
     * Consulted each time the phase is about to run, so an override can answer differently on each
     * attempt.
     */
    private fun shouldInterceptPreReallyStart(): Boolean {
        val block = interceptPreReallyStart()
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "interceptPreReallyStart --> isInterceptPreReallyStart = $block")
        }
        return block
    }

    protected open fun onPreReallyStart() {}

    private fun invokePreReallyStart() {
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                value.preReallyStart()
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                value.preReallyStart()
            }
        }
    }

    private fun dispatchReallyStart() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onReallyStart")
        }
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: reallyStart!")
        }
        if (NaviLogger.COMMON.isTraceEnabled()) {
            traceBegin("Lifecycle", "onReallyStart")
        }
        onReallyStart()
        invokeReallyStart()
        if (NaviLogger.COMMON.isTraceEnabled()) {
            context.recordTrace(tag, "Lifecycle", "onReallyStart")
        }
        if (isStart && !earlyStopped && !shouldInterceptPostReallyStart()) {
            dispatchPostReallyStart()
        }
    }

    protected open fun interceptReallyStart(): Boolean {
        return false
    }

    private fun shouldInterceptReallyStart(): Boolean {
        val block = interceptReallyStart()
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "interceptReallyStart --> isInterceptReallyStart = $block")
        }
        return block
    }

    protected open fun onReallyStart() {}

    private fun invokeReallyStart() {
        for ((_, value) in services.getAll()) {
            if (value is LogicService<*>) {
                value.reallyStart()
            }
        }
        for ((_, value) in funcs.getAll()) {
            if (value is LogicFunc<*>) {
                value.reallyStart()
            }
        }
    }

    /**
     * Last phase: no further guard follows, and the post-start listeners run after the children.
     */
    private fun dispatchPostReallyStart() {
        if(NaviLogger.COMMON.isDebugEnabled()) {
            NaviLogger.COMMON.logTrace(tag + "::Lifecycle::onPostReallyStart")
        }
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "$tag::Lifecycle: postReallyStart!")
        }
        if (NaviLogger.COMMON.isTraceEnabled()) {
            traceBegin("Lifecycle", "onPostReallyStart")
        }
        onPostReallyStart()
        invokePostReallyStart()
        runPostStartListeners()
        if (NaviLogger.COMMON.isTraceEnabled()) {
            context.recordTrace(tag, "Lifecycle", "onPostReallyStart")
        }
    }

    protected open fun interceptPostReallyStart(): Boolean {
        return false
    }

    private fun shouldInterceptPostReallyStart(): Boolean {
        val block = interceptPostReallyStart()
        if (NaviLogger.COMMON.isInfoEnabled()) {
            NaviLogger.COMMON.logInfo(tag, "interceptPostReallyStart --> isInterceptPostReallyStart = $block")
        }
        return block
    }

    protected open fun onPostReallyStart() {}

    private fun invokePostReallyStart() {
        for ((_, logicService) in services.getAll()) {
            if (logicService is LogicService<*>) {
                logicService.postReallyStart()
            }
        }
        for ((_, logicFunc) in funcs.getAll()) {
            if (logicFunc is LogicFunc<*>) {
                logicFunc.postReallyStart()
            }
        }
    }

    /**
     * Listeners stay in the list after running, so each later completed start calls them again
     * until onDestroy clears them.
     */
    private fun runPostStartListeners() {
        synchronized(postStartListeners) {
            postStartListeners.toList()
        }.forEach { listener ->
            listener.onPostStart()
        }
    }

    /**
     * Open so a subclass can change how the engine listener is registered; the default passes the
     * app context to EngineInitHelper.
     */
    protected open fun addEngineListener(listener: EngineInitListener) {
        EngineInitHelper.addInitListener(context.getAppContext(), listener)
    }

    /**
     * The subscriber is registered only between start and stop, so only a started frame reacts.
     * After an early stop, isStart stays true, and the guards block any pending phase.
     */
    private fun handleEvent(event: Any) {
        if (event is PageSwitchBean) {
            if (NaviLogger.COMMON.isDebugEnabled()) {
                NaviLogger.COMMON.logDebug(
                    tag, "handleEvent::SwitchToOtherPageBean --> page = ${
                        event.getPage()
                    }${
                        "}"
                    }"
                )
            }
            if (event.getPage() != this) {
                earlyStopOnce(true)
            }
        }
    }

    /**
     * A null func is ignored; otherwise the func is stored under its funcName.
     */
    fun addFunc(func: LogicFunc<C>?) {
        if (func == null) {
            return
        }
        funcs.put(func.funcName, func)
    }

    fun addService(service: LogicService<C>?) {
        if (service == null) {
            return
        }
        service.logicFuncs = funcs
        services.put(service.funcName, service)
    }
    
    /**
     * The cast to T is unchecked, so a wrong T fails with ClassCastException only where the caller
     * uses the result.
     */
    fun <T : LogicFunc<C>?> getFunc(tag: String): T {
        return funcs.get(tag) as T
    }
    
    fun <T : LogicService<C>?> getService(tag: String): T {
        return services.get(tag) as T
    }
}
