package com.baidu.navisdk.framework.interfaces

/**
 * Hears how the navigation engine's initialisation goes.
 */
interface EngineInitListener {
    fun initStart()

    fun initSuccess(i: Boolean)

    fun initFailed(errorcode: Int)
}
