package com.baidu.navisdk.ui.routeguide.fsm

/** The route guide's state machine: its top state, and whether the user asked for the full route view. */
class RouteGuideFSM private constructor() {
    @Volatile
    private var fullViewByUser = false

    @Volatile
    private var topState = ""

    fun isTopState(state: String) = topState == state

    fun setTopState(state: String) {
        topState = state
    }

    fun isSetFullViewByUser() = fullViewByUser

    fun setFullViewByUser(byUser: Boolean) {
        fullViewByUser = byUser
    }

    companion object {
        private val instance = RouteGuideFSM()

        @JvmStatic
        fun getInstance() = instance
    }
}
