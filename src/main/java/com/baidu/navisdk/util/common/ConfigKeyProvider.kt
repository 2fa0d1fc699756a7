package com.baidu.navisdk.util.common

/** The key of the cloud configuration in force. */
object ConfigKeyProvider {
    @JvmStatic
    fun getCurrentKey(): String = "default"
}
