/*
 * Declares a single no-argument callback, onEarlyStop, with no result.
 */
package com.baidu.navisdk.framework.interfaces

interface EarlyStopListener {
    fun onEarlyStop()
}
