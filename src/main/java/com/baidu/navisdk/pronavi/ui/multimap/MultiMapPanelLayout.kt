/*
 * Computes and caches the pixel sizes of a multi-map panel for portrait and landscape, using
 * dimension resources, screen metrics and the padding of the two background drawables. Every size
 * except panelPaddingH is a lazy value that is filled on first read and then reused, so later
 * changes to screen or resources are not seen by this instance. The getters only choose the cached
 * portrait or landscape value, and derived sizes such as contentWidth and totalHeight start the
 * lazies they read. The lazies use no locking, so reads belong on one thread.
 */
package com.baidu.navisdk.pronavi.ui.multimap

import android.content.Context
import android.graphics.Rect
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.multimap.interface_.IMultiMapPanelLayout
import com.baidu.navisdk.pronavi.util.ProNaviScreenUtil
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewOffsetHelper
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 多地图面板布局尺寸统一入口。
 * 职责：纯尺寸查询，不持有可变状态。尺寸在首次使用时计算并缓存。
 *
 * @param portBgResId 竖屏底图资源 id
 * @param landBgResId 横屏底图资源 id
 */
class MultiMapPanelLayout(
    val context: Context,
    private val portBgResId: Int,
    private val landBgResId: Int
) : IMultiMapPanelLayout {

    // 竖屏底图的 padding，从 drawable 读取
    private val portBgPadding: Rect by lazy(LazyThreadSafetyMode.NONE) {
        // If the drawable lookup throws or returns null, the Rect stays all zeros, so every
        // subtraction of this padding falls back to no padding.
        Rect().apply {
            try {
                JarUtils.getResources().getDrawable(portBgResId)?.getPadding(this)
            } catch (e: Exception) {
                if (NaviLogger.PRO_NAV.isLogEnabled()) {
                    NaviLogger.PRO_NAV.e("RGNormalHDSize", "portBgPaddingRect exception: $e")
                }
            }
        }
    }

    // 横屏底图的 padding，从 drawable 读取
    private val landBgPadding: Rect by lazy(LazyThreadSafetyMode.NONE) {
        // panelPaddingH reads this during construction, so this delegate must stay declared above
        // it or construction fails.
        Rect().apply {
            try {
                JarUtils.getResources().getDrawable(landBgResId)?.getPadding(this)
            } catch (e: Exception) {
                if (NaviLogger.PRO_NAV.isLogEnabled()) {
                    NaviLogger.PRO_NAV.e("RGNormalHDSize", "landBgPaddingRect exception: $e")
                }
            }
        }
    }

    // 屏宽（竖屏面板宽度）
    private val screenWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // This uses the usable width, but thirdScreenWidth uses the full screen width, so the two
        // need not be in a 3:1 ratio.
        ProNaviScreenUtil.getUsableScreenWidth()
    }

    // 三分之一屏宽
    private val thirdScreenWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        (ProNaviScreenUtil.getScreenWidth() * 0.33).toInt()
    }

    /**
     * 横屏面板水平 padding，减去横屏底图的左 padding
     */
    private val panelPaddingH: Int =
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h) -
                landBgPadding.left

    /**
     * 横屏左侧面板宽度：固定宽度减去两侧 panelPaddingH。
     */
    private val leftPanelWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Example: a fixed width of 400 and a panelPaddingH of 20 give 400 − 40 = 360 px.
        // panelPaddingH is eager, so it is already set when this runs.
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_land_left_panel_width_new) -
                panelPaddingH * 2
    }

    /**
     * 横屏面板内容宽度 = 可用屏宽 − 横屏底部导航条高度 − navBarOffset。
     */
    private val contentWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Reading this starts bottomBarEtaHeightLand and navBarOffset, which are declared below;
        // that works only because they are lazy. Example: 2340 − 150 − 180 = 2010 px.
        ProNaviScreenUtil.getUsableScreenWidth() - bottomBarEtaHeightLand - navBarOffset
    }

    // 底部导航条高度（竖屏）
    private val bottomBarEtaHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height)
    }

    // 底部导航条高度（横屏）
    private val bottomBarEtaHeightLand: Int by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height_land)
    }

    /**
     * navBar 偏移量：导航栏偏移 + 96dp 的一半。
     */
    private val navBarOffset: Int by lazy(LazyThreadSafetyMode.NONE) {
        val barRect = ProNaviScreenUtil.getNavBarOffset(context)
        // Integer division truncates, so a 97 px dimension contributes 48. Example: a bar offset
        // of 60 and 288 px give 60 + 144 = 204.
        val halfBarWidth = JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.navi_dimens_96dp) / 2
        barRect + halfBarWidth
    }

    // subviewOffset = 子视图偏移 + panelPaddingH
    private val subviewOffset: Int by lazy(LazyThreadSafetyMode.NONE) {
        // The helper's offset is read once on first access, and later changes to it are not
        // reflected.
        SubviewOffsetHelper.getInstance().getOffset() + panelPaddingH
    }

    // 竖屏面板高度 = 三分之一屏宽 + 竖屏底部导航条高度 − 竖屏底图顶部 padding
    private val totalHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Example: a full screen width of 1080 gives 356 (356.4 truncated), plus an ETA height of
        // 200, minus a top padding of 24, gives 532.
        thirdScreenWidth + bottomBarEtaHeight - portBgPadding.top
    }

    override fun getPanelHeight(): Int = totalHeight

    override fun getBottomBarEtaHeightLandValue(): Int = bottomBarEtaHeightLand

    override fun getSubviewOffsetValue(): Int = subviewOffset

    override fun getNavBarOffsetValue(): Int = navBarOffset

    /**
     * This is not cached, so each call reads the resource, including every portrait call to
     * getPanelHeightSpan.
     */
    override fun getMargin16dp(): Int = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_16dp)

    // 竖屏底部导航条高度，单位 px
    override fun getBottomBarEtaHeightValue(): Int = bottomBarEtaHeight

    // 竖屏取屏宽，横屏取左侧面板宽度
    override fun getPanelWidth(portrait: Boolean): Int = if (portrait) screenWidth else leftPanelWidth

    // 竖屏取三分之一屏宽，横屏取内容宽度
    override fun getPanelWidthSpan(portrait: Boolean): Int = if (portrait) thirdScreenWidth else contentWidth

    // 竖屏取面板高度减去 16dp，横屏取内容宽度
    override fun getPanelHeightSpan(portrait: Boolean): Int =
        if (portrait) totalHeight - getMargin16dp() else contentWidth

    // 取面板底图资源
    override fun getBgResId(portrait: Boolean): Int = if (portrait) portBgResId else landBgResId
}
