package com.baidu.navisdk.framework.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A value fed by other values. Adding a source again replaces its observer, so a view model may
 * wire its sources each time its page is entered.
 */
open class MutableData<T> : MediatorLiveData<T>() {
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        removeSource(source)
        super.addSource(source, onChanged)
    }
}
