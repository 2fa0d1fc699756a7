package com.baidu.navisdk.util.jar

import android.content.Context
import android.content.res.Resources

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
}
