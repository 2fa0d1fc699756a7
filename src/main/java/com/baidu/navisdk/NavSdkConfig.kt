package com.baidu.navisdk

/**
 * Switches the host app sets for the navigation SDK.
 */
object NavSdkConfig {
    @Volatile
    private var virtualHumanEnabled = false

    @JvmStatic
    fun isVirtualHumanEnabled() = virtualHumanEnabled

    @JvmStatic
    fun setVirtualHumanEnabled(enabled: Boolean) {
        virtualHumanEnabled = enabled
    }
}
