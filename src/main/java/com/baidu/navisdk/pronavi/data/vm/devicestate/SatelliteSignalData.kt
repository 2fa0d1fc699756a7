/*
 * Holds what a satellite signal indicator shows: visibility, icon id, text and its colour, signal
 * value and BeiDou support. toString labels it RGSatelliteSignalData.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate

data class SatelliteSignalData(var isShow: Boolean,
                               var gpsIconId: Int,
                               var signalText: String,
                               var signalTextColor: Int,
                               var gpsSignal: Int,
                               var supportBeiDou: Boolean) {

    override fun toString(): String =
        "RGSatelliteSignalData(isShow=$isShow, gpsIconId=$gpsIconId, signalText=$signalText, signalTextColor=$signalTextColor" +
                ", gpsSignal=$gpsSignal, supportBeiDou=$supportBeiDou)"
}
