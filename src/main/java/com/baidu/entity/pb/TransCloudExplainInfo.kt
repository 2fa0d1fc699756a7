package com.baidu.entity.pb

/** The cloud's explanation of a place passed on the route. */
data class TransCloudExplainInfo(val title: String = "", val content: String = "")
