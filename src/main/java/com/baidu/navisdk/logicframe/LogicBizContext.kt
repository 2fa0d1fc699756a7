/*
 * Adds a business context whose release runs the base release first and then clears the data
 * center it was built with.
 */
package com.baidu.navisdk.logicframe

import android.app.Activity
import com.baidu.navisdk.context.business.BusinessContext
import com.baidu.navisdk.framework.data.DataCenter

/**
 * 业务方的context
 */
open class LogicBizContext(activity: Activity, bizName: String, private val dataCenter: DataCenter) : BusinessContext(activity, bizName) {
    override fun release() {
        super.release()
        dataCenter.clear()
    }
}
