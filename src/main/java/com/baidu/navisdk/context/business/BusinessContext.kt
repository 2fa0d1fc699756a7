/*
 * Toasts go through the application context rather than the activity, so they still work after
 * release. The API and service centers are created once per context and never replaced.
 */
package com.baidu.navisdk.context.business

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.baidu.navisdk.apicenter.ApiCenter
import com.baidu.navisdk.util.common.NaviLogger

/**
 * What a navigation business runs in: its activity and name, its components' APIs and its
 * services. Release lets go of the activity.
 */
open class BusinessContext(activity: Activity, val bizName: String) {
    private val appContext: Context = activity.applicationContext
    private val apiCenter = ApiCenter()
    private val serviceCenter = ServiceCenter()
    /**
     * Null after release, so callers must check it before use.
     */
    var activity: Activity? = activity
        private set

    fun getAppContext(): Context = appContext

    fun apiCenter(): ApiCenter? = apiCenter

    fun getServiceCenter(): ServiceCenter = serviceCenter

    fun showToast(msg: String) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showErrorToast(msg: String) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show()
    }

    fun recordTrace(tag: String, category: String, stage: String) {
        // For bizName "route", tag "A", category "B" and stage "C", this logs "route::A::B::C
        // done".
        NaviLogger.COMMON.logTrace("$bizName::$tag::$category::$stage done")
    }

    open fun release() {
        activity = null
    }
}
