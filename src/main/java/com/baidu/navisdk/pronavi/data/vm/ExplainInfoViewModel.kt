/*
 * Connects two MediatorLiveData holders to ExplainInfoModel's sources during onCreate. Raw explain
 * info is converted through ExplainInfoConverter before it is published, and the count is
 * forwarded unchanged. If the page context or the model is missing, no source is added and both
 * holders stay empty.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData

import com.baidu.entity.pb.TransCloudExplainInfo
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.explain.ExplainInfoUiData
import com.baidu.navisdk.pronavi.data.model.ExplainInfoModel

/**
 * Exposes the converted explain info and its count from [ExplainInfoModel].
 */
class ExplainInfoViewModel : BaseViewModel() {

    private val explainInfoLazy = lazy { MediatorLiveData<ExplainInfoUiData>() }

    private val countLazy = lazy { MediatorLiveData<Int>() }

    val countLiveData: MediatorLiveData<Int>
        get() = countLazy.value

    val explainInfoLiveData: MediatorLiveData<ExplainInfoUiData>
        get() = explainInfoLazy.value

    override fun onCreate() {
        super.onCreate()
        getPageContext()?.getModel(ExplainInfoModel::class.java)?.let { scenicGuide ->
            explainInfoLiveData.addSource(scenicGuide.getExplainInfo()) { explainInfo ->
                explainInfo?.let {
                    updateExplainInfo(it)
                }
            }

            countLiveData.addSource(scenicGuide.getExplainCount()) {
                countLiveData.value = it
            }
        }
    }

    private fun updateExplainInfo(explainInfo: TransCloudExplainInfo) {
        // Runs on each non-null emission, so every change to the source yields a freshly converted
        // value.
        explainInfoLiveData.value = com.baidu.navisdk.pronavi.data.explain.ExplainInfoConverter.convert(explainInfo)
    }
}
