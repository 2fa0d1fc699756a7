/*
 * Holds the Bluetooth status shown during navigation: whether it shows, the signal text and its
 * color, an icon id and an optional icon URL. Instances compare and hash by all five values, as a
 * data class would.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate

class BluetoothShowData(
    //导航过程中是否展示蓝牙状态信息
    var showBluetooth: Boolean,//是否显示
    //信号文本
    var signalText: String,//信号文字
    //信号文字颜色
    var signalTextColor: Int,//颜色
    val icon: Int = 0,
    var iconUrl: String? = null,
) {

    /**
     * Two instances are equal only when all five fields match; a null iconUrl equals only another
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BluetoothShowData) return false

        if (showBluetooth != other.showBluetooth) return false
        if (signalText != other.signalText) return false
        if (signalTextColor != other.signalTextColor) return false
        if (icon != other.icon) return false
        if (iconUrl != other.iconUrl) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, starting from 1 or 0 for
     * showBluetooth. Because most fields are var, changing one after using the object as a hash
     * key changes its hash.
     */
    override fun hashCode(): Int {
        var result = if (showBluetooth) 1 else 0
        result = 31 * result + signalText.hashCode()
        result = 31 * result + signalTextColor
        result = 31 * result + icon
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RGBluetoothShowData(isShowBluetooth=$showBluetooth, signalText=$signalText, signalTextColor=$signalTextColor, icon=$icon, iconUrl=$iconUrl)"
    }


}
