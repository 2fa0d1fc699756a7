package com.baidu.navisdk.framework.lifecycle

import androidx.lifecycle.MutableLiveData

/**
 * A navigation value that can be set and observed.
 */
open class NaviLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)
}
