package com.baidu.navisdk

/**
 * Switches the host app sets for the navigation SDK.
 */
object NavSdkConfig {
    @Volatile
    private var virtualHumanEnabled = false

    @Volatile
    private var appNameHidden = false

    @Volatile
    private var clickActionEnabled = false

    @JvmStatic
    fun isVirtualHumanEnabled() = virtualHumanEnabled

    @JvmStatic
    fun setVirtualHumanEnabled(enabled: Boolean) {
        virtualHumanEnabled = enabled
    }

    @JvmStatic
    fun isAppNameHidden() = appNameHidden

    @JvmStatic
    fun setAppNameHidden(hidden: Boolean) {
        appNameHidden = hidden
    }

    /** Whether yellow tips that carry a click action are shown. */
    @JvmStatic
    fun isClickActionEnabled() = clickActionEnabled

    @JvmStatic
    fun setClickActionEnabled(enabled: Boolean) {
        clickActionEnabled = enabled
    }
}
