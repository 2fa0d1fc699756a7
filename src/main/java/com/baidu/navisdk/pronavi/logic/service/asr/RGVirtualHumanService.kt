package com.baidu.navisdk.pronavi.logic.service.asr

/** Drives the virtual human: notifications by id, and waking it. */
open class RGVirtualHumanService {
    val notified = ArrayList<String>()
    var triggered = 0
        private set

    open fun notifyVirtualHuman(id: String) {
        notified += id
    }

    open fun triggerVirtualHuman() {
        triggered++
    }
}
