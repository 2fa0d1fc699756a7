package com.baidu.navisdk.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.util.jar.JarUtils

/**
 * Resource lookups and inflation for the navigation views.
 */
object ViewUtils {
    @JvmStatic
    fun getString(id: Int): String = JarUtils.getResources().getString(id)

    @JvmStatic
    fun getDimensionPixelSize(id: Int): Int = JarUtils.getResources().getDimensionPixelSize(id)

    @JvmStatic
    fun getColor(id: Int): Int = JarUtils.getResources().getColor(id, null)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = JarUtils.getResources().getDrawable(id, null)

    @JvmStatic
    fun inflate(context: Context, layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean): View? =
        JarUtils.inflate(context, layoutId, parent, attachToRoot)

    /** The map's logo always shows: the map's terms ask for it. */
    @JvmStatic
    fun isLogoShown(): Boolean = true
}
