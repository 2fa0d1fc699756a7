package com.baidu.navisdk.pronavi.logic.service.mutilmap.enums

/** How the map is laid out. */
enum class MultiMapType {
    INVALID,
    SINGLE,
    SPLIT
}
