package com.baidu.navisdk.pronavi.data.vm.roadname

/** Whether the car is in a tunnel, and the metres to its exit. */
class TunnelData(private val inTunnel: Boolean, private val distance: Int) {
    fun isInTunnel() = inTunnel
    fun getDistance() = distance
}

/** The tunnel tip's state: -1 or 0 when there is none. */
class TunnelInfo(private val status: Int) {
    fun getStatus() = status
}
