/*
 * Keeps a listener list without duplicates behind its own lock, and records the result in
 * EngineInitState before telling listeners of success or failure.
 */
package com.baidu.navisdk.framework

import android.content.Context
import com.baidu.navisdk.framework.interfaces.EngineInitListener
import com.baidu.navisdk.module.init.EngineInitState

/**
 * Tells listeners how the navigation engine's initialisation goes; the engine's init reports here.
 */
object EngineInitHelper {
    private val listeners = mutableListOf<EngineInitListener>()

    @JvmStatic
    fun addInitListener(context: Context, listener: EngineInitListener) {
        synchronized(listeners) {
            if (listener !in listeners) listeners.add(listener)
        }
    }

    private fun each(action: (EngineInitListener) -> Unit) {
        // Listeners run on a copy taken under the lock, so they run outside it and may add
        // listeners without a concurrent modification.
        synchronized(listeners) { listeners.toList() }.forEach(action)
    }

    @JvmStatic
    fun onInitStart() = each { it.initStart() }

    @JvmStatic
    fun onInitSuccess() {
        EngineInitState.setInitialized(true)
        each { it.initSuccess(true) }
    }

    @JvmStatic
    fun onInitFailed(errorCode: Int) {
        EngineInitState.setInitialized(false)
        each { it.initFailed(errorCode) }
    }
}
