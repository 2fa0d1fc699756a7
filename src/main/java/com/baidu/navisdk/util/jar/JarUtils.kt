package com.baidu.navisdk.util.jar

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The navigation SDK's resources, from the context the host app initialises it with.
 */
object JarUtils {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = checkNotNull(context) { "JarUtils.init was not called" }

    @JvmStatic
    fun getResources(): Resources = getContext().resources

    /** Inflates one of the SDK's layouts. */
    @JvmStatic
    fun inflate(context: Context, layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean): View? =
        LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)
}
