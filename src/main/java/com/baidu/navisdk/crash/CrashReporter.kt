/*
 * Holds one process-wide reporter that hands listener setup and rule updates to a CrashRuleManager
 * and asks it about each uncaught exception. Call init and updateRules before exceptions arrive,
 * because matching reads the manager's rules and the listener that init sets.
 */
package com.baidu.navisdk.crash

import android.content.Context
import com.baidu.navisdk.interfaces.CrashListener
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Rethrows uncaught exceptions unless a crash rule matches; matched ones are
 * reported to the listener with the rule id instead.
 */
class CrashReporter private constructor() {

    companion object {
        val instance: CrashReporter by lazy { CrashReporter() }
    }

    private val ruleManager = CrashRuleManager()
    /**
     * Held weakly, so the reporter does not keep the listener alive; once the listener is
     * collected, it simply gets no callbacks.
     */
    private var listener: WeakReference<CrashListener>? = null

    fun init(
            context: Context?,
            listener: CrashListener?) {
        ruleManager.setContext(context)
        this.listener = if (listener != null) {
            WeakReference(listener)
        } else {
            null
        }
    }

    fun updateRules(result: JSONObject?) {
        ruleManager.updateRules(result)
    }

    fun handleUncaughtException(t: Thread, e: Throwable) {
        var isValid = true
        try {
            var rlt = ruleManager.matchException(t, e)
            isValid = rlt.first
            if (!isValid) {
                listener?.get()?.onCrashIgnored("30.0.30.1735", rlt.second.toString())
            }
            if (!isValid) {
                return
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            if (isValid) {
                var exception = RuntimeException(e)
                throw exception
            }
        }
    }

}
