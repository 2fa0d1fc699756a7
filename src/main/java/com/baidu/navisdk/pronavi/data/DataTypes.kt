package com.baidu.navisdk.pronavi.data

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.baidu.navisdk.model.datastruct.destrec.DestParkingInfo
import com.baidu.navisdk.ui.util.ViewUtils

/** Green-wave texts to show beside the road name, for a time, in a colour. */
class GreenWaveData(val texts: ArrayList<CharSequence>, val timeMs: Int, val colorRes: Int)

/** What the highway panel says: the text to show, and the text to speak. */
class HighwayData(private val text: String?, private val playText: String? = text) {
    fun needShow(): Boolean = !text.isNullOrEmpty()

    fun getText(): String? = text

    fun getPlayText(): String? = playText

    /** The text in the colour of the resource. */
    fun getStyledText(colorRes: Int): CharSequence? = text?.let {
        SpannableString(it).apply {
            setSpan(ForegroundColorSpan(ViewUtils.getColor(colorRes)), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * The parking panel's content: whether to show it, whether the destination is a car park, the
 * car parks and roads near it, and the parking shown first.
 */
class ParkingShowData {
    private var show = false
    private var destParking = false
    private var destList: List<DestParkingInfo> = emptyList()
    private var roadList: List<String> = emptyList()
    var parkingInfo: DestParkingInfo? = null

    /** Shown, with a car park to show. */
    val isValid: Boolean
        get() = show && destList.isNotEmpty()

    fun setShow(show: Boolean) {
        this.show = show
    }

    fun setDestParking(destParking: Boolean) {
        this.destParking = destParking
    }

    fun setDestList(list: List<DestParkingInfo>) {
        destList = list
        parkingInfo = list.firstOrNull()
    }

    fun setRoadList(list: List<String>) {
        roadList = list
    }

    override fun toString() = "ParkingShowData(show=$show, destParking=$destParking, parks=${destList.size}, roads=$roadList)"
}

/** The route guide's state as the engine hands it over. */
class RouteGuideBundle private constructor(val bundle: Bundle) {
    object Parser {
        /** Null for an empty bundle. */
        fun parse(bundle: Bundle): RouteGuideBundle? = if (bundle.isEmpty) null else RouteGuideBundle(Bundle(bundle))
    }
}

/** One route of the multi-route list. */
class RouteItem

/** The speed the car goes and the limits in force, in km/h. */
class SpeedInfo(
    private val valid: Boolean,
    private val speed: Int,
    private val speedLimit: Int,
    private val superSpeedLimit: Int,
    private val useGpsSpeed: Boolean = false,
    private val gpsSpeed: Int = 0,
) {
    fun isValid() = valid
    fun getSpeed() = speed
    fun getSpeedLimit() = speedLimit
    fun getSuperSpeedLimit() = superSpeedLimit
    fun isUseGpsSpeed() = useGpsSpeed
    fun getGpsSpeed() = gpsSpeed

    override fun toString() = "SpeedInfo(valid=$valid, speed=$speed, limit=$speedLimit, superLimit=$superSpeedLimit)"
}

/** An interval speed check: its limit, the average speed so far and the metres to its end camera. */
data class SpeedInput(val isValid: Boolean, val limitSpeed: Int, val averageSpeed: Int, val cameraRemainDist: Int)
