package com.baidu.navisdk.module.ace

/** What a traffic light tip shows. */
enum class LightStatus {
    LIGHT_SHOW_REMAIN,
    LIGHT_PASS,
    LIGHT_SHOW_PASS_COUNT,
    LIGHT_SHOW_PASS_COUNT_LABEL
}
