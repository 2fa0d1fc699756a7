/*
 * Holds a private lane-debug flag, false by default, exposed only through a getter.
 */
package com.baidu.navisdk.laneline.test

class LaneLineDebug {

    companion object {

        private var DEBUG_LANE = false

        fun isDebugLane(): Boolean {
            return DEBUG_LANE
        }
    }
}
