package com.baidu.navisdk.module.cloudconfig

/** Switches sent by the navigation cloud, by key; a key it did not send answers its default. */
class CloudConfigManager private constructor() {
    private val switches = HashMap<String, Boolean>()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = synchronized(switches) { switches[key] } ?: defaultValue

    fun putBoolean(key: String, value: Boolean) {
        synchronized(switches) { switches[key] = value }
    }

    companion object {
        private val instance = CloudConfigManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
