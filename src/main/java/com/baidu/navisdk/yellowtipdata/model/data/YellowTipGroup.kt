/*
 * Builds a group of yellow tips from a native protobuf group message and keeps the group's lowest
 * tip priority. The companion parse returns null for a null message. Otherwise it copies the route
 * context, converts event ids and decodes the tag text. It then passes each raw tip through
 * YellowTipInfo's factory and YellowTipItemFactory, keeping only those that both produce. When
 * NavSdkConfig disables click actions, tips with non-empty click-action text are dropped. Kept
 * tips are numbered by their position among kept tips.
 */
package com.baidu.navisdk.yellowtipdata.model.data

import android.text.TextUtils
import com.baidu.entity.pb.group_yellow_tips_t
import com.baidu.navisdk.NavSdkConfig
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.util.common.NaviLogger

/**
 * <pre>
 * desc   : 通知栏Group
</pre> *
 */
class YellowTipGroup {

    /**
     * Tips in the order they were kept; each tip's group index equals its position here.
     */
    val yellowTips = ArrayList<YellowTipData>()
    var routeMd5: String? = null
    var tag: String? = null
    var tagInfo: String? =null
    /**
     * Smallest priority among the kept tips; stays Int.MAX_VALUE when no tip is kept.
     */
    var priority = Int.MAX_VALUE

    fun setDataType(dataType: Int) {

    }

    fun setOnRoute(onRoute: Boolean) {

    }

    fun setOrgIndexOfTab(orgIndexOfTab: Int) {

    }

    fun setEventIds(eventIds: ArrayList<String>) {

    }

    fun setDataSource(dataSource: Int) {

    }

    companion object {
        fun parse(
            routeMd5: String?,
            onRoute: Boolean,
            orgIndexOfTab: Int,
            dataType: Int,
            groupData: group_yellow_tips_t?
        ): YellowTipGroup? {
            if (groupData == null) {
                return null
            }
            val result = YellowTipGroup()
            result.setDataType(dataType)
            result.routeMd5 = routeMd5
            result.setOnRoute(onRoute)
            result.setOrgIndexOfTab(orgIndexOfTab)
            // Event ids are only set when the message has at least one. An id of 0 becomes an
            // empty string so list positions still match the message, and other ids are encoded
            // through JNIGuidanceControl.
            if (groupData.eventIdsCount > 0) {
                val eventIdsList = ArrayList<String>()
                for (i in 0 until groupData.eventIdsCount) {
                    eventIdsList.add(
                        if (groupData.getEventIds(i) == 0L) {
                            ""
                        } else {
                            JNIGuidanceControl.getInstance()
                                .uidCodecEncode(groupData.getEventIds(i))
                        }
                    )
                }
                result.setEventIds(eventIdsList)
            }
            // Both texts are decoded as GBK. If decoding throws, the error is logged and any field
            // not yet assigned stays null, so tag can be set while tagInfo is not.
            try {
                result.tag = groupData.tag?.toString("GBK")
                result.tagInfo = groupData.tagInfo?.toString("GBK")
            } catch (e: Exception) {
                if (NaviLogger.ROUTE_RESULT.isLoggable()) {
                    NaviLogger.ROUTE_RESULT.printException("parse yellow tip group data tag error!", e)
                }
            }
            if (NaviLogger.ROUTE_RESULT.isLoggable()) {
                NaviLogger.ROUTE_RESULT.e(
                    "YellowTipDataParse",
                    "parseYellowGroupData --> routeMd5 = " + result.routeMd5 + ", dataType = " + dataType + ", " +
                            "onRoute = " + onRoute + ", orgIndexOfTab = " + orgIndexOfTab + ", tag = " + result.tag +
                            ", tagInfo = " + result.tagInfo
                )
            }
            val len: Int = groupData.yellowTipsCount
            // Counts only kept tips, so skipped entries leave no gaps: with three raw tips where
            // the second fails to convert, the kept tips get 0 and 1.
            var index = 0
            for (i in 0 until len) {
                val yellowTip =
                    YellowTipInfo.factory.create(groupData.getYellowTips(i))

                if (yellowTip == null) {
                    continue
                }
                val yellowTipItem = YellowTipItemFactory.create(yellowTip)
                if (yellowTipItem == null) {
                    continue
                }
                yellowTipItem.setIndexOfGroup(index)
                // The index is assigned before this check, but it only advances after an add, so a
                // dropped tip's number is reused by the next kept one.
                if (!NavSdkConfig.isClickActionEnabled()) {
                    // skip tips that carry a click action
                    if (!TextUtils.isEmpty(yellowTipItem.yellowTipInfo?.clickAction?.text)) {
                        continue

                    }
                }
                result.yellowTips.add(yellowTipItem)
                // 更新 组 的 优先级
                result.priority = Math.min( result.priority,yellowTipItem.priority)

                if (NaviLogger.ROUTE_RESULT.isLoggable()) {
                    NaviLogger.ROUTE_RESULT.e(
                        "YellowTipDataParse",
                        "parseYellowTipData --> routeMd5 = " + result.routeMd5 + ", dataType = " + dataType + ", onRoute = " + onRoute + ", orgIndexOfTab = " + orgIndexOfTab + ", tag = " + result.tag + ", indexOfGroup = " + index
                                + ", data = " + yellowTipItem
                    )
                }
                index++
            }
            return result
        }
    }
}
