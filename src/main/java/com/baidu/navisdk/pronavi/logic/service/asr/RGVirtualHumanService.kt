package com.baidu.navisdk.pronavi.logic.service.asr

import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService

/**
 * Drives the virtual human (its renderer is outside the project): the notifications it is asked
 * to show, by id, and the times it is woken.
 */
open class RGVirtualHumanService : RGBaseLogicService<LogicContext>(null) {
    val notified = ArrayList<String>()
    var triggered = 0
        private set

    override fun getServiceName() = "RGVirtualHumanService"

    open fun notifyVirtualHuman(id: String) {
        notified += id
    }

    open fun triggerVirtualHuman() {
        triggered++
    }
}
