package com.baidu.navisdk.yellowtipdata.model.data

import com.baidu.entity.pb.group_yellow_tips_t

/** What a yellow tip says, its priority and what tapping it does. */
data class YellowTipInfo(val title: String, val priority: Int, val clickAction: ClickAction?) {
    /** Makes tip content from a tip message; none for a message without a title. */
    class Factory {
        fun create(tip: group_yellow_tips_t.yellow_tip_t?): YellowTipInfo? {
            if (tip == null || tip.title.isNullOrEmpty()) {
                return null
            }
            val action = if (tip.clickText.isNullOrEmpty()) null else ClickAction(tip.clickKey, tip.clickValue ?: "", tip.clickText)
            return YellowTipInfo(tip.title, tip.priority, action)
        }
    }

    companion object {
        val factory = Factory()
    }
}

/** Makes the tip shown for tip content. */
object YellowTipItemFactory {
    fun create(info: YellowTipInfo): YellowTipData? = YellowTipData(info, info.priority)
}
