package com.baidu.navisdk.model.datastruct.destrec

/**
 * A parking place recommended near the destination, with how its tip is shown (3 for a
 * destination car park).
 */
data class DestParkingInfo(var showType: Int = 0, val isTesla: Boolean = false)
