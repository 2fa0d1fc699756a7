package com.baidu.navisdk.ui.routeguide.ace

import com.baidu.navisdk.module.ace.LightStatus

/** Whether the green wave is on for the lights ahead, or held back. */
class AceGreenWaveData(private val enabled: Boolean, private val suppressed: Boolean) {
    fun isEnabled() = enabled
    fun isSuppressed() = suppressed
}

/** A traffic light tip and its count. */
class AceLightData(private val status: LightStatus?, private val count: Int) {
    fun getStatus() = status
    fun getCount() = count
}
