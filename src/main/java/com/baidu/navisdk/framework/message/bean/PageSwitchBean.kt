package com.baidu.navisdk.framework.message.bean

/**
 * Posted when a page becomes the current one.
 */
class PageSwitchBean(private val page: Any?) {
    fun getPage(): Any? = page
}
