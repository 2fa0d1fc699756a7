package com.baidu.navisdk.interfaces

/**
 * Told of a crash that a crash rule let pass.
 */
interface CrashListener {
    fun onCrashIgnored(version: String, ruleId: String)
}
