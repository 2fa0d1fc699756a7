/*
 * Initializer for lazy that creates a MediatorLiveData of AsrState without a value.
 */
package com.baidu.navisdk.pronavi.jmode.panel

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.pronavi.jmode.asr.AsrState

internal object AsrStateSource : () -> MediatorLiveData<AsrState> {
    override fun invoke(): MediatorLiveData<AsrState> = MediatorLiveData()
}
