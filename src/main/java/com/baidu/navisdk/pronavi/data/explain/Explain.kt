package com.baidu.navisdk.pronavi.data.explain

import com.baidu.entity.pb.TransCloudExplainInfo

/** A scenic explanation as the panel shows it. */
data class ExplainInfoUiData(val title: String, val content: String)

object ExplainInfoConverter {
    /** Null when the explanation has no title to show. */
    @JvmStatic
    fun convert(info: TransCloudExplainInfo): ExplainInfoUiData? =
        if (info.title.isEmpty()) null else ExplainInfoUiData(info.title, info.content)
}
