/*
 * Declares a single no-argument callback, onPostStart, with no result.
 */
package com.baidu.navisdk.framework.interfaces

interface PostStartListener {
    fun onPostStart()
}
