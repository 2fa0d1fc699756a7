/*
 * Reads and writes three guidance settings in the private "navi_comm_setting" preferences through
 * one shared instance. Every call fetches the preferences afresh from JarUtils' context, so that
 * context must be ready before any getter or setter runs.
 */
package com.baidu.navisdk.comapi.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.util.jar.JarUtils;

/**
 * The user's guidance settings, kept in shared preferences: the preview (map switch) mode, whether
 * lane lines show, and the map mode.
 */
public class BNCommSettingManager {
    private static final BNCommSettingManager INSTANCE = new BNCommSettingManager();

    public static BNCommSettingManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return JarUtils.getContext().getSharedPreferences("navi_comm_setting", Context.MODE_PRIVATE);
    }

    public int getIsShowMapSwitch() {
        // Returns 1 until a mode has been stored.
        return prefs().getInt("show_map_switch", 1);
    }

    public void setIsShowMapSwitch(int mode) {
        // apply() writes to disk in the background, but the new value reads back at once.
        prefs().edit().putInt("show_map_switch", mode).apply();
    }

    public boolean isShowLaneLine() {
        return prefs().getBoolean("show_lane_line", true);
    }

    public void setShowLaneLine(boolean show) {
        prefs().edit().putBoolean("show_lane_line", show).apply();
    }

    public int getMapMode() {
        // Returns 2 until a mode has been stored.
        return prefs().getInt("map_mode", 2);
    }

    public void setMapMode(int mode) {
        prefs().edit().putInt("map_mode", mode).apply();
    }
}
