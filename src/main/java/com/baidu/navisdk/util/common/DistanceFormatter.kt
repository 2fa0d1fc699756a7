package com.baidu.navisdk.util.common

import java.util.Locale

/** A distance as a number to show: metres below a kilometre, else kilometres with one decimal. */
object DistanceFormatter {
    @JvmStatic
    fun formatDistanceString(meters: Int): String =
        if (meters > 999) String.format(Locale.US, "%.1f", meters / 1000.0) else meters.toString()
}
