package com.baidu.navisdk.base.service

import android.os.Message
import com.baidu.navisdk.pageframe.logic.PageLogic

/**
 * A module service of a navigation page: its host creates it, hands it the messages of the types
 * it names, and destroys it with the page.
 */
abstract class BNModuleBaseService<C : PageLogic> {
    val tag: String
        get() = getFuncName()

    open fun getFuncName(): String = javaClass.simpleName

    abstract fun getMessageTypes(): IntArray

    open fun onCreate() {}

    open fun onMessage(msg: Message) {}

    open fun onDestroy() {}
}
