/*
 * Robolectric tests for separate navigation UI pieces: views, components, animation helpers and a
 * data parser. They attach views to a real Activity and run posted work and timed animations by
 * advancing the main looper with ShadowLooper. Some tests first build a page through newPage or
 * ParkingBaseUi so that the page's shared objects exist. Global switches on ModuleHub,
 * NavSdkConfig and CommonUtil are set around the single call they affect and reset before the
 * asserts. Each test reads only the visible result: visibility, text, the current animation,
 * registered receivers, notifications or played speech.
 */
package com.baidu.navisdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.entity.pb.group_yellow_tips_t
import com.baidu.navisdk.NavSdkConfig
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ModuleHub
import com.baidu.navisdk.logo.BNScaleLevelLogoView
import com.baidu.navisdk.pronavi.data.HighwayData
import com.baidu.navisdk.pronavi.data.TestPage
import com.baidu.navisdk.pronavi.data.model.HighwayModel
import com.baidu.navisdk.pronavi.data.collect
import com.baidu.navisdk.pronavi.data.model.RoadNameModel
import com.baidu.navisdk.pronavi.data.newPage
import com.baidu.navisdk.pronavi.data.vm.NaviEndViewModel
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.pronavi.ui.mock.RGMockGuideComponent
import com.baidu.navisdk.pronavi.ui.multimap.MultiMapPanelLayout
import com.baidu.navisdk.pronavi.ui.naviplay.NaviPlayMuteHelper
import com.baidu.navisdk.pronavi.ui.newnavi.component.RGNewRoadNameComponent
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper
import com.baidu.navisdk.pronavi.ui.speed.helper.ThreeDSpeedAnimationHelper
import com.baidu.navisdk.pronavi.ui.speed.helper.TwoDSpeedAnimationHelper
import com.baidu.navisdk.ui.alphaanim.AlphaAnimationHelper
import com.baidu.navisdk.ui.alphaanim.BNTextViewFadeInOut
import com.baidu.navisdk.ui.routeguide.control.RGNotificationController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview
import com.baidu.navisdk.ui.widget.BNScaleLevelViewPlugin
import com.baidu.navisdk.ui.widget.BNVisibleListenTextView
import com.baidu.navisdk.util.common.CommonUtil
import com.baidu.navisdk.yellowtipdata.model.data.YellowTipGroup
import com.google.protobuf.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NaviUiPiecesTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a freshly set-up activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The view is wrapped in a FrameLayout that becomes the activity's content, so it sits in a
     * window and removing the frame later makes the view detach.
     */
    private fun attached(view: View): FrameLayout = FrameLayout(activity).also {
        it.addView(view)
        activity.setContentView(it)
    }

    @Test
    fun theScaleLogoViewInflatesItsLayoutAndShowsLogoOrScale() {
        newPage()
        val view = BNScaleLevelLogoView(activity)
        assertEquals(R.layout.nsdk_layout_rg_scale_and_logo, view.getLayoutId())
        view.iCar = true
        view.orientation = Configuration.ORIENTATION_LANDSCAPE
        assertEquals(R.layout.nsdk_layout_icar_scale_and_logo, view.getLayoutId())
        BNScaleLevelViewPlugin.dispatchScaleLevel(1)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.bnav_rg_baidu_map_logo)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bnav_rg_map_scale_layout)!!.visibility)
        // The title is 14sp, checked in pixels as 14 times scaledDensity within half a pixel.
        assertEquals(14f * activity.resources.displayMetrics.scaledDensity,
            view.findViewById<TextView>(R.id.bnav_rg_scale_title)!!.textSize, 0.5f)
        BNScaleLevelViewPlugin.dispatchScaleLevel(12)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bnav_rg_baidu_map_logo)!!.visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.bnav_rg_map_scale_layout)!!.visibility)

        // ScaleLogoConfig(true) is in force while the view is built and while level 12 is sent. It
        // keeps the scale hidden even at level 12, and it is cleared before the assert.
        ModuleHub.setScaleLogoConfig(ModuleHub.ScaleLogoConfig(true))
        val hidden = BNScaleLevelLogoView(activity)
        BNScaleLevelViewPlugin.dispatchScaleLevel(12)
        ModuleHub.setScaleLogoConfig(null)
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.bnav_rg_map_scale_layout)!!.visibility)
    }

    @Test
    fun fadesRunOnVisibleViewsAndStopWhenHiddenDetachedOrScreenOff() {
        val parent = FrameLayout(activity)
        val faded = View(activity)
        parent.addView(faded)
        val helper = AlphaAnimationHelper(parent, faded)
        helper.startShowAnimation()
        assertNotNull(faded.animation)
        helper.startHideAnimation()
        assertNotNull(faded.animation)
        activity.setContentView(parent)
        (parent.parent as android.view.ViewGroup).removeView(parent)
        assertNull(faded.animation)

        val text = BNVisibleListenTextView(activity)
        val host = FrameLayout(activity).apply { addView(text) }
        val fade = BNTextViewFadeInOut(activity)
        fade.updateTextView(host, text)
        // The text cycles through the two strings every 3000 ms while the view is visible and
        // attached.
        fade.updateContents(listOf("前方拥堵", "预计5分钟"), 3000)
        activity.setContentView(host)
        text.visibility = View.VISIBLE
        // Idling the looper runs the posted first update.
        ShadowLooper.idleMainLooper()
        val first = text.text.toString()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Only membership is asserted, not which string comes first.
        assertTrue(first == "前方拥堵" || first == "预计5分钟")
        val afterTick = text.text.toString()
        // Nine seconds, three intervals, pass with the view GONE and no change, so the cycle
        // pauses while hidden.
        text.visibility = View.GONE
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertEquals(afterTick, text.text.toString())
        text.visibility = View.VISIBLE
        // A screen-off broadcast stops the cycle even though the view is visible again.
        activity.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ShadowLooper.idleMainLooper()
        val screenOff = text.text.toString()
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertEquals(screenOff, text.text.toString())
        fade.reset()
        // reset unregisters the screen-off receiver, so none is left for that intent.
        assertTrue(shadowOf(activity.application).getReceiversForIntent(Intent(Intent.ACTION_SCREEN_OFF)).isEmpty())
    }

    @Test
    fun yellowTipGroupsParseTagsTipsAndPriority() {
        val tips = listOf(
            group_yellow_tips_t.yellow_tip_t("前方施工", 5, 0, null, null),
            group_yellow_tips_t.yellow_tip_t("查看详情", 2, 1, "url", "去看看"),
            group_yellow_tips_t.yellow_tip_t("", 1, 0, null, null),
            group_yellow_tips_t.yellow_tip_t("限行提醒", 3, 0, null, null),
        )
        // tag and tagInfo are passed as GBK bytes, and parse gives them back as strings.
        val message = group_yellow_tips_t(listOf(0L, 35L), tips, ByteString.copyFrom("拥堵", "GBK"), ByteString.copyFrom("绕行", "GBK"))
        // A null message makes parse return null.
        assertNull(YellowTipGroup.parse("md5", true, 0, 1, null))
        val group = YellowTipGroup.parse("md5", true, 0, 1, message)!!
        assertEquals(Pair("拥堵", "绕行"), Pair(group.tag, group.tagInfo))
        assertEquals(listOf("前方施工", "限行提醒"), group.yellowTips.map { it.yellowTipInfo!!.title })
        assertEquals(listOf(0, 1), group.yellowTips.map { it.getIndexOfGroup() })
        assertEquals(3, group.priority)
        NavSdkConfig.setClickActionEnabled(true)
        val withClicks = YellowTipGroup.parse("md5", true, 0, 1, message)!!
        NavSdkConfig.setClickActionEnabled(false)
        assertEquals(3, withClicks.yellowTips.size)
        assertEquals(2, withClicks.priority)
    }

    @Test
    fun muteHelperWarnsOfLowVolumeForSpokenPlayTypes() {
        val page = ParkingBaseUi(activity, "mute").apply { enter() }
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val shown = RGNotificationController.getInstance().getShownNotification().collect()
        // before is the count already shown, so only notifications added by these calls are
        // compared.
        val before = shown.size
        NaviPlayMuteHelper().onNaviPlaySwitch(1, page)
        NaviPlayMuteHelper().onNaviPlaySwitch(3, page)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        NaviPlayMuteHelper().onNaviPlaySwitch(0, page)
        assertEquals(listOf(132 to "导航音量过低，请调高音量"), shown.drop(before).map { it!!.type to it.mainTitle })
    }

    @Test
    fun mockGuideAndRoadNameComponentsBindTheirViews() {
        val roadName = RoadNameModel()
        val highway = HighwayModel()
        // Mock guide only shows its TextView while setMockGuideEnabled is on at show time. The
        // ArriveDest event sets naviEnded, and hide removes the view.
        val page = newPage(roadName, highway) // no J mode: no panel, no NaviDataModel
        val container = FrameLayout(activity)
        CommonUtil.setMockGuideEnabled(true)
        val mock = RGMockGuideComponent(page).apply { attach(page); create() }
        mock.show(container)
        CommonUtil.setMockGuideEnabled(false)
        assertEquals("模拟导航", (container.getChildAt(0) as TextView).text)
        mock.dispatchEvent("RouteGuide", "ArriveDest", null)
        assertEquals(true, page.getViewModel(NaviEndViewModel::class.java)!!.naviEnded.value)
        mock.hide()
        assertEquals(0, container.childCount)

        // The highway speech time is set to 0 before the component is created.
        BNSettingManager.putHighwayPlayTtsTime(0)
        val roadComponent = RGNewRoadNameComponent(page).apply { attach(page); create() }
        val root = FrameLayout(activity)
        roadComponent.show(root)
        // API id 11111 returns the road-name subview as its payload, and an id such as 1 returns
        // null.
        val subview = roadComponent.handleApi(ApiRequest(11111))!!.getPayload() as MapModeSubview
        assertNull(roadComponent.handleApi(ApiRequest(1)))
        roadName.textLiveData().value = "长安街"
        roadName.intLiveData().value = 60
        assertEquals("长安街", subview.getText().toString())
        assertEquals(1, root.childCount)
        // Two dispatched configuration changes and one direct onConfigurationChanged still leave
        // one bar in root. The bar shows speed "60" in child 0 and the road name in child 1, so
        // both values survive the rebuild.
        repeat(2) { roadComponent.dispatchConfigurationChanged(Configuration(activity.resources.configuration)) }
        roadComponent.onConfigurationChanged(Configuration(activity.resources.configuration)) // as a host that keeps the views
        val bar = root.getChildAt(0) as ViewGroup
        assertEquals(listOf(1, "60", "长安街"), listOf(root.childCount, (bar.getChildAt(0) as TextView).text.toString(),
            (bar.getChildAt(1) as TextView).text.toString()))
        // ENTER, EXIT, ENTER plays the highway entry text only once.
        highway.setData(HighwayData("京藏高速", "进入京藏高速"))
        highway.getStateLiveData().value = HighwayModel.State.ENTER
        highway.getStateLiveData().value = HighwayModel.State.EXIT
        highway.getStateLiveData().value = HighwayModel.State.ENTER
        assertEquals(listOf("进入京藏高速"), TTSPlayerControl.getPlayed().map { it.text })
        // BrowseMap clears the road-name text.
        roadComponent.dispatchEvent("RouteGuide", "BrowseMap", null)
        assertEquals("", (bar.getChildAt(1) as TextView).text.toString())
        roadComponent.release()
    }

    @Test
    fun multiMapPanelSizesFollowTheOrientation() {
        newPage()
        val res = activity.resources
        val layout = MultiMapPanelLayout(activity, R.drawable.nsdk_notification_fail, R.drawable.bnav_drawable_rg_vdr_signal)
        val width = res.displayMetrics.widthPixels
        assertEquals(width, layout.getPanelWidth(true))
        val padding = res.getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h)
        assertEquals(res.getDimensionPixelSize(R.dimen.nsdk_rg_land_left_panel_width_new) - padding * 2, layout.getPanelWidth(false))
        val third = (width * 0.33).toInt()
        assertEquals(third + res.getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height), layout.getPanelHeight())
        assertEquals(layout.getPanelHeight() - res.getDimensionPixelSize(R.dimen.navi_dimens_16dp), layout.getPanelHeightSpan(true))
        assertEquals(width - res.getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height_land)
            - res.getDimensionPixelSize(R.dimen.navi_dimens_96dp) / 2, layout.getPanelWidthSpan(false))
        assertEquals(R.drawable.nsdk_notification_fail, layout.getBgResId(true))
        assertEquals(R.drawable.bnav_drawable_rg_vdr_signal, layout.getBgResId(false))
    }

    @Test
    fun speedHelpersStartAndEndTheirAnimations() {
        val circle = View(activity)
        val parent = attached(circle)
        // Both helpers set an animation on start and clear it on end.
        for (helper in listOf(SpeedAnimationHelper(parent, circle), TwoDSpeedAnimationHelper(parent, circle))) {
            helper.startAnimation()
            assertNotNull(circle.animation)
            helper.endAnimation()
            assertNull(circle.animation)
        }
        // startGreenAnimation replaces the over-speed animation with a new one, and
        // endOverSpeedAnimation leaves that green turn running.
        val threeD = ThreeDSpeedAnimationHelper(parent, circle)
        threeD.startOverSpeedAnimation()
        val overSpeed = circle.animation
        assertNotNull(overSpeed)
        threeD.startGreenAnimation()
        val greenTurn = circle.animation
        assertFalse(overSpeed === greenTurn)
        threeD.endOverSpeedAnimation()
        assertNotNull(circle.animation)
        // A paused choreographer draws no frames, so the turn does not advance and 1.5 s of looper
        // time leaves it in place. Once unpaused, 2 more seconds let it finish and clear itself.
        ShadowChoreographer.setPaused(true) // the 1 s mark passes while the turn stands still
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertSame(greenTurn, circle.animation)
        ShadowChoreographer.setPaused(false)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the turn runs out and ends itself
        assertNull(circle.animation)
        threeD.startGreenAnimation()
        (parent.parent as android.view.ViewGroup).removeView(parent)
        assertNull(circle.animation)
        assertSame(parent, circle.parent)
        RuntimeEnvironment.getApplication()
    }
}
