package com.baidu.navisdk.ui.routeguide.model

/** Whether a view or panel covers the guidance. */
class RouteGuideUiModel private constructor() {
    @Volatile
    var coveringView = false

    @Volatile
    var coveringPanel = false

    fun isCoveringViewShowing() = coveringView
    fun isCoveringPanelShowing() = coveringPanel

    companion object {
        private val instance = RouteGuideUiModel()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The lanes of the route at the next junction. */
class RouteLaneInfo

/** The route's state: its status (DYNAMIC_CLOSED when a road ahead closed) and the tip type it concerns. */
class RouteState(val status: Int, val type: Int) {
    companion object {
        const val DYNAMIC_CLOSED = 1
    }
}
