package com.baidu.navisdk.module.init

/**
 * Whether the navigation engine has finished initialising.
 */
object EngineInitState {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }
}
