package com.baidu.navisdk.module.pronavi

/** How guidance runs; navi mode 2 is the one without tips. */
object ProNaviConfig {
    @JvmStatic
    var naviMode: Int = 0
}
