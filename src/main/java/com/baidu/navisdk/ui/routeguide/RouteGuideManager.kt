/*
 * Holds one shared slot for the running guidance's business context, set and read through a single
 * instance.
 */
package com.baidu.navisdk.ui.routeguide

import com.baidu.navisdk.context.business.BusinessContext

/** The running route guidance's business context. */
class RouteGuideManager private constructor() {
    /**
     * Null until setBusinessContext gives a value, and null again whenever null is passed.
     */
    private var businessContext: BusinessContext? = null

    fun getBusinessContext(): BusinessContext? = businessContext

    fun setBusinessContext(context: BusinessContext?) {
        businessContext = context
    }

    companion object {
        private val instance = RouteGuideManager()

        /**
         * The instance is built when the class loads, so this never returns null despite its
         * nullable type.
         */
        @JvmStatic
        fun getInstance(): RouteGuideManager? = instance
    }
}
