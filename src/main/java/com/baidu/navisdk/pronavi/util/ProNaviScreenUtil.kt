package com.baidu.navisdk.pronavi.util

import android.content.Context
import android.content.res.Configuration
import com.baidu.navisdk.util.jar.JarUtils

/**
 * Screen sizes for the guidance layout, in pixels.
 */
object ProNaviScreenUtil {
    @JvmStatic
    fun getScreenWidth(): Int = JarUtils.getResources().displayMetrics.widthPixels

    /** The width left beside the navigation bar, which stands at the side in landscape. */
    @JvmStatic
    fun getUsableScreenWidth(): Int = getScreenWidth() - getNavBarOffset(JarUtils.getContext())

    /** The navigation bar's width when it stands at the side (landscape), else 0. */
    @JvmStatic
    fun getNavBarOffset(context: Context): Int {
        val resources = context.resources
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return 0
        }
        val id = resources.getIdentifier("navigation_bar_width", "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }
}
