package com.baidu.navisdk.pronavi.jmode.asr

/** What the virtual human shows: waiting, listening, a notification or an action only. */
enum class AsrState {
    HOLDING,
    IN_ASR,
    SHOW_NOTIFICATION,
    ONLY_ACTION
}
