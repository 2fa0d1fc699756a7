package com.baidu.navisdk.ui.routeguide.repository

/**
 * Base of the route guide's repositories.
 */
open class RouteGuideRepository
