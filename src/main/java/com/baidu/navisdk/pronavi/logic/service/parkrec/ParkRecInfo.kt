package com.baidu.navisdk.pronavi.logic.service.parkrec

import com.baidu.navisdk.model.datastruct.destrec.DestParkingInfo

/** Parking recommended for the destination. */
class ParkRecInfo(val isParking: Boolean, val destInfo: DestInfo?) {
    /** Whether the destination is itself navigated as a car park, its car parks and the roads to them. */
    class DestInfo(val isNavi: Boolean, val parkings: List<DestParkingInfo>, val roads: List<String>)

    override fun toString() = "ParkRecInfo(isParking=$isParking, parks=${destInfo?.parkings?.size})"
}
