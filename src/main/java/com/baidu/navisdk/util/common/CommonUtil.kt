package com.baidu.navisdk.util.common

/** Common navigation switches: whether guidance is simulated. */
object CommonUtil {
    @Volatile
    private var mockGuideEnabled = false

    @JvmStatic
    fun isMockGuideEnabled() = mockGuideEnabled

    @JvmStatic
    fun setMockGuideEnabled(enabled: Boolean) {
        mockGuideEnabled = enabled
    }
}
