package com.baidu.navisdk.context.business

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.baidu.navisdk.util.common.NaviLogger

/**
 * What a navigation business runs in: its activity and name. Release lets go of the activity.
 */
open class BusinessContext(activity: Activity, val bizName: String) {
    private val appContext: Context = activity.applicationContext
    var activity: Activity? = activity
        private set

    fun getAppContext(): Context = appContext

    fun showToast(msg: String) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showErrorToast(msg: String) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show()
    }

    fun recordTrace(tag: String, category: String, stage: String) {
        NaviLogger.COMMON.logTrace("$bizName::$tag::$category::$stage done")
    }

    open fun release() {
        activity = null
    }
}
