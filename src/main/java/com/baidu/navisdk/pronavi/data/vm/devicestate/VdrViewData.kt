/*
 * Holds what a VDR indicator shows: visibility, text, state, icon and optional URL. The icon
 * defaults to an R drawable, the URL to null, and toString labels it RGVDRViewData.
 */
package com.baidu.navisdk.pronavi.data.vm.devicestate

import com.baidu.navisdk.embed.R

data class VdrViewData(var isShow: Boolean,
                       var vdrContent: String,
                       var vdrState: Int,
                       var vdrIcon: Int = R.drawable.bnav_drawable_rg_vdr_signal,
                       var vdrUrl: String? = null) {

    override fun toString(): String =
        "RGVDRViewData(isShow=$isShow, vdrContent=$vdrContent, vdrState=$vdrState, vdrIcon=$vdrIcon, vdrUrl=" +
                "$vdrUrl)"
}
