package com.baidu.navisdk.ui.routeguide.asr.viewmodel

/** Where speech recognition stands. */
enum class AsrStatus {
    INVALID,
    START,
    RELISTEN,
    LISTEN,
    RECOGNIZE,
    PLAY,
    MUTIPLY_PLAY,
    REJECT,
    STOP,
    CANCEL,
    FINISH,
    CANCEL_ALL
}

/** What the speech panel shows. */
class AsrViewData(private val status: AsrStatus?) {
    fun getStatus() = status
}
