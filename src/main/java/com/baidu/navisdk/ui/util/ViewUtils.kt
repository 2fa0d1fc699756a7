package com.baidu.navisdk.ui.util

import com.baidu.navisdk.util.jar.JarUtils

/**
 * Resource lookups for the navigation views.
 */
object ViewUtils {
    @JvmStatic
    fun getString(id: Int): String = JarUtils.getResources().getString(id)

    @JvmStatic
    fun getDimensionPixelSize(id: Int): Int = JarUtils.getResources().getDimensionPixelSize(id)

    @JvmStatic
    fun getColor(id: Int): Int = JarUtils.getResources().getColor(id, null)
}
