/*
 * Initializer for lazy that creates a MutableLiveData starting at false.
 */
package com.baidu.navisdk.pronavi.jmode.panel

import androidx.lifecycle.MutableLiveData

internal object ListenFlagSource : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData(false)
}
