package com.baidu.navisdk.framework.data

/**
 * The data a navigation business shares between its parts, by name.
 */
class DataCenter {
    private val data = HashMap<String, Any?>()

    fun clear() {
        synchronized(data) {
            data.clear()
        }
    }
}
