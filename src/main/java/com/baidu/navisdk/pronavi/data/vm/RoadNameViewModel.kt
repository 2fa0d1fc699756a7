/*
 * Decides whether the current-road-name view is shown and keeps RoadNameLogic's content up to
 * date. bind feeds green-wave sub-text, the user's road-name setting, road text, tunnel data,
 * tunnel info and highway state from the page's stored models into showRoadNameMediator. Each
 * callback updates or resets a numbered slot in RoadNameLogic: 2 for tunnel info, 3 for tunnel
 * state, 4 for green wave and 5 for highway. A named source passes RoadNameLogic's state through
 * showRoadNameOf, and a condition checks the panel. showRoadNameByUser and panelHidden are the
 * local state these paths read.
 */
package com.baidu.navisdk.pronavi.data.vm

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.framework.lifecycle.NaviMediatorLiveData
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.GreenWaveData
import com.baidu.navisdk.pronavi.data.HighwayData
import com.baidu.navisdk.pronavi.data.model.GreenWaveModel
import com.baidu.navisdk.pronavi.data.model.HighwayModel
import com.baidu.navisdk.pronavi.data.model.RoadNameModel
import com.baidu.navisdk.pronavi.data.vm.roadname.TunnelData
import com.baidu.navisdk.pronavi.data.vm.roadname.TunnelInfo
import com.baidu.navisdk.pronavi.logic.roadname.RoadNameLogic
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.util.ViewUtils
import com.baidu.navisdk.util.common.ConfigKeyProvider
import com.baidu.navisdk.util.common.NaviLogger

class RoadNameViewModel : BaseViewModel() {

    /**
     * False by default, so the showNotifyPanel condition passes until setPanelHidden(true) is
     * called.
     */
    private var panelHidden = false

    private val roadNameLogic by lazy { RoadNameLogic() }

    /**
     * Resolved once on first use and asserted non-null, so getRoadNameLiveData must not be called
     * before the page has a RoadNameModel in its store.
     */
    private val roadNameModel by lazy { page()!!.store(RoadNameModel::class.java)!! }

    private val roadNameLiveDataHolder by lazy { roadNameModel.intLiveData() }

    fun getRoadName() = roadNameLogic.roadName()

    fun getRoadNameLiveData(): NaviLiveData<Int> = roadNameLiveDataHolder

    fun getRoadNameStateLiveData() = roadNameLogic.stateLiveData()

    val showRoadNameMediator = NaviMediatorLiveData<Boolean>("isShowRoadName")

    /**
     * Starts as true, so the name shows until the setting live data reports otherwise.
     */
    private var showRoadNameByUser = true

    /**
     * Does nothing when page() is null. Each model and live data is looked up on its own, and a
     * missing one only skips its own source. Nothing reacts to model changes until this has run.
     */
    override fun bind() {
        page()?.let { ui ->
            ui.store(GreenWaveModel::class.java)?.let { gwm ->
                gwm.getGreenSubTextLiveData()?.let { gstlv ->
                    showRoadNameMediator.addSource(gstlv, ::onSubRoadNameChanged)
                }
            }
            ui.store(RoadNameModel::class.java)?.let { rnm ->
                rnm.showSettingLiveData()?.let { ssulv ->
                    showRoadNameMediator.addSource(ssulv, ::onShowRoadNameSettingChanged)
                }

            }
            ui.store(RoadNameModel::class.java)?.let { rnm ->
                rnm.textLiveData()?.let { tlv ->
                    showRoadNameMediator.addSource(tlv, ::onRoadNameTextChanged)
                }
            }
            ui.store(RoadNameModel::class.java)?.let { rnm ->
                rnm.tunnelLiveData()?.let { ttlv ->
                    showRoadNameMediator.addSource(ttlv, ::onTunnelDataChanged)
                }
            }
            ui.store(HighwayModel::class.java)?.let { hlm ->
                showRoadNameMediator.addSource(hlm.getStateLiveData()) { st ->
                    onHighwayStateChanged(st, hlm.getData())
                }
            }
            ui.store(RoadNameModel::class.java)?.let { rnm ->
                rnm.stateLiveData()?.let { rdlv ->
                    showRoadNameMediator.addSource(rdlv, ::onRoadNameDataChanged)
                }
            }
            // This source alone maps RoadNameLogic's current entry to a Boolean via
            // showRoadNameOf. The sources above only push updates into roadNameLogic, which then
            // changes this state.
            showRoadNameMediator.addNamedSource("curShowData", roadNameLogic.stateLiveData(), false, ::showRoadNameOf)
            showRoadNameMediator.addCondition("showNotifyPanel", this::isPanelShown)
        }
    }

    private fun onSubRoadNameChanged(list: ArrayList<CharSequence>) {
        updateGreenSubText(list)
    }

    private fun onShowRoadNameSettingChanged(shown: Boolean) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGCurRoadNameVM", "isShowRoadName4UserSetting: $shown")
        }
        showRoadNameByUser = shown
        // Refreshes only when the logic already holds state, so a setting change re-runs
        // showRoadNameOf on the current entry instead of waiting for the next update.
        roadNameLogic.stateLiveData().value?.let {
            roadNameLogic.refresh()
        }
    }

    private fun onRoadNameTextChanged(text: String?) {
        updateRoadName(text)
    }

    private fun onTunnelDataChanged(data: TunnelData) {
        updateTunnelState(data)
    }

    private fun onRoadNameDataChanged(data: TunnelInfo) {
        updateTunnelInfo(data)
    }

    private fun onHighwayStateChanged(state: HighwayModel.State, data: HighwayData?) {
        updateHighwayState(state, data)
    }

    /**
     * Example: type 2 always shows. Type 3 follows the user setting. Any other type also needs
     * either no name requirement or a real name, so a required name that is empty fails even with
     * the setting on.
     */
    private fun showRoadNameOf(data: RoadNameLogic.RoadNameData?): Boolean {
        data ?: return false
        return when (data.getType()) {
            2 -> true
            3 -> {
                showRoadNameByUser
            }

            else -> {
                showRoadNameByUser && (!data.isNameRequired() || !isNoRoadName(data.getName()))
            }
        }
    }

    private fun updateRoadName(name: String?) {
        var roadName = name
        // Null or empty input is replaced by a resource string. The logic never receives an empty
        // text from this path.
        if (roadName.isNullOrEmpty()) {
            roadName = ViewUtils.getString(R.string.nsdk_string_rg_sg_cur_road_word)
        }
        roadNameLogic.setText(roadName)
    }

    private fun isNoRoadName(roadName: String?): Boolean {
        // These fixed placeholder names count as no name, the same as null or empty.
        return roadName.isNullOrEmpty() || "无名路" == roadName || "当前道路" == roadName
                || "无数据道路" == roadName
    }

    private fun isPanelShown() = !panelHidden

    fun setPanelHidden(hidden: Boolean?) {
        // A null value, or one equal to the current state, is ignored so the mediator is not
        // refreshed for nothing. Otherwise the refresh re-checks the panel condition.
        if (null != hidden && panelHidden != hidden) {
            panelHidden = hidden
            showRoadNameMediator.refresh()
        }
    }

    private fun updateTunnelInfo(data: TunnelInfo) {
        // Status -1 or 0 clears slot 2. Any other status stores the whole TunnelInfo there.
        if (data.getStatus() == -1 || data.getStatus() == 0) {
            roadNameLogic.reset(2)
        } else {
            roadNameLogic.update(2, null, null, false, data)
        }
    }

    private fun updateHighwayState(state: HighwayModel.State, data: HighwayData?) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGCurRoadNameVM", "updateRoadNameHighwayState-->state:$state, data:$data")
        }
        // Slot 5 is filled only on ENTER with data that asks to be shown. Every other state, or
        // null data, clears it.
        if (state == HighwayModel.State.ENTER && data != null && data.needShow()) {
            val name = data.getText()
            roadNameLogic.update(5, name,
                data.getStyledText(R.color.nsdk_color_road_name_highway), true, null)
        } else {
            roadNameLogic.reset(5)
        }
    }

    private fun updateTunnelState(tunnelData: TunnelData) {
        // 页面状态为3或2时不更新隧道提示
        if (page()?.getPageState() == 3 || page()?.getPageState() == 2) {
            return
        }
        // Reached only when the page state check passed. Leaving the tunnel clears slot 3, while
        // an early return above leaves any existing tunnel entry in place.
        if (!tunnelData.isInTunnel()) {
            roadNameLogic.reset(3)
            return
        }
        roadNameLogic.update(3, null, null, false, buildTunnelText(tunnelData.getDistance()))
    }

    /**
     * At or under the threshold, only the near-exit label is built, in the tunnel colour. Above
     * it, a normal-coloured label is followed by a tunnel-coloured distance, all at the same size.
     */
    private fun buildTunnelText(distanceToTunnel: Int) = SpannableStringBuilder().also { ssb ->
        val roadData = CloudConfig.getInstance().roadNameConfig
        // 云控阈值无效时默认100米
        if (distanceToTunnel <= (if (roadData.tunnelExitThreshold > 0) roadData.tunnelExitThreshold else 100)) {
            with(SpannableString("即将出隧道")) {
                setSpan(AbsoluteSizeSpan(ViewUtils.getDimensionPixelSize(R.dimen.navi_dimens_17dp)), 0,
                    length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ViewUtils.getColor(R.color.nsdk_color_road_name_tunnel)), 0,
                    length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append(this)
            }
        } else {
            with(SpannableString("距隧道出口")) {
                setSpan(AbsoluteSizeSpan(ViewUtils.getDimensionPixelSize(R.dimen.navi_dimens_17dp)), 0,
                    length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ViewUtils.getColor(R.color.bnav_cur_roadname_text_color)), 0,
                    length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append(this)
            }
            // Whole kilometres plus the remainder rounded to hundreds. Example: 1250 gives 1 and
            // round(2.5)*100 = 300, so 1.3 km. 2960 rounds to 1000, which carries to 3 and shows
            // as 3 km.
            val distance = if (distanceToTunnel >= 1000) {
                with(distanceToTunnel.run {
                    val km = this / 1000
                    val km2 = Math.round((this % 1000) / 100f) * 100
                    if (km2 == 1000) Pair(km + 1, 0) else Pair(km, km2)
                }) {
                    if (second > 0) "$first.${second / 100}公里" else "${first}公里"
                }
            } else {
                // Multiples of 50 stay as they are, and others round up to the next 50. Example:
                // 120 gives (2+1)*50 = 150 m, and 980 gives 1000, which shows as 1 km.
                if (distanceToTunnel % 50 == 0) {
                    "${distanceToTunnel}米"
                } else {
                    ((distanceToTunnel / 50 + 1) * 50).let {
                        if (it == 1000) "1公里" else "${it}米"
                    }
                }
            }
            with(SpannableString(distance)) {
                setSpan(AbsoluteSizeSpan(ViewUtils.getDimensionPixelSize(R.dimen.navi_dimens_17dp)), 0,
                    length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ViewUtils.getColor(R.color.nsdk_color_road_name_tunnel)), 0,
                    length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append(this)
            }
        }
    }

    private fun updateGreenSubText(textList: ArrayList<CharSequence>) {
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("RGCurRoadNameVM", "upDateGreenSubText: textList = $textList")
        }
        // An empty list clears slot 4.
        if (textList.size > 0) {
            //更新绿波弹窗到RoadNameLogic
            val processTextList = ArrayList<CharSequence>()
            for (text in textList) {
                // Texts longer than 4 characters keep their first 3 plus an ellipsis. Example:
                // "ABCDE" becomes "ABC...", while a 4-character text stays whole.
                if (text.length > 4) {
                    processTextList.add("${text.subSequence(0, 3)}...")
                } else {
                    processTextList.add(text)
                }
            }
            // Seconds come from the green-wave config for the current key, 3 if absent, then are
            // turned into milliseconds. Example: 3 gives 3000.
            val greenTime = CloudConfig.getInstance().greenWaveConfigs[ConfigKeyProvider.getCurrentKey()]?.showSeconds ?: 3
            val data = GreenWaveData(processTextList, greenTime * 1000,
                R.color.bnav_rg_road_name_greed_light)
            roadNameLogic.update(4,
                roadNameLogic.roadName(), data, true)
        } else {
            roadNameLogic.reset(4)
        }
    }

    companion object
}
