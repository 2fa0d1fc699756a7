/*
 * Declares the split-map panel's measurements and background as integer getters; no implementation
 * is given, so every value comes from whoever implements it.
 */
package com.baidu.navisdk.pronavi.ui.multimap.interface_

/** The sizes and background of the split-map panel, per orientation. */
interface IMultiMapPanelLayout {
    fun getPanelHeight(): Int
    fun getBottomBarEtaHeightLandValue(): Int
    fun getSubviewOffsetValue(): Int
    fun getNavBarOffsetValue(): Int
    fun getMargin16dp(): Int
    fun getBottomBarEtaHeightValue(): Int
    /**
     * The getters from here on take the orientation as a flag; those above take none.
     */
    fun getPanelWidth(portrait: Boolean): Int
    fun getPanelWidthSpan(portrait: Boolean): Int
    fun getPanelHeightSpan(portrait: Boolean): Int
    fun getBgResId(portrait: Boolean): Int
}
