package com.baidu.navisdk.model.datastruct

/** Where the guidance panel stands. */
enum class NaviPanelStatus {
    BOTTOM,
    TOP
}

/** One planned route. */
class RouteData

/** The routes shown in a preview are the planned routes. */
typealias RouteItem = RouteData
