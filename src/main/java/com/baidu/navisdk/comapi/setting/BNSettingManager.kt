package com.baidu.navisdk.comapi.setting

import android.content.Context
import com.baidu.navisdk.util.jar.JarUtils

/**
 * Guidance settings kept in shared preferences: the lane line switch, and when the highway text
 * was last spoken (milliseconds since the epoch).
 */
object BNSettingManager {
    private fun prefs() = JarUtils.getContext().getSharedPreferences("navi_setting", Context.MODE_PRIVATE)

    @JvmStatic
    fun isLaneLineEnable(): Boolean = prefs().getBoolean("lane_line_enable", true)

    @JvmStatic
    fun setLaneLineEnable(enable: Boolean) {
        prefs().edit().putBoolean("lane_line_enable", enable).apply()
    }

    @JvmStatic
    fun getHighwayPlayTtsTime(): Long = prefs().getLong("highway_play_tts_time", 0L)

    @JvmStatic
    fun putHighwayPlayTtsTime(time: Long) {
        prefs().edit().putLong("highway_play_tts_time", time).apply()
    }
}
