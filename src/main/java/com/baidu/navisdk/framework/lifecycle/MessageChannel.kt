package com.baidu.navisdk.framework.lifecycle

import androidx.lifecycle.LiveData

/**
 * A flag that is true while every subscribed source says yes; a source without a value says no.
 */
class MessageChannel(name: String) : NaviMediatorLiveData<Boolean>(name) {
    fun <T> subscribe(key: String, source: LiveData<T>, mapper: (T) -> Boolean) {
        addNamedSource(key, source, false) { value -> value != null && mapper(value) }
    }
}
