/*
 * Mirrors the page's RouteGuideBundleModel bundle into bundleLive and parses each raw emission
 * into a RouteGuideBundle.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.RouteGuideBundle
import com.baidu.navisdk.pronavi.data.model.RouteGuideBundleModel

class RouteGuideBundleViewModel : BaseViewModel() {

    /**
     * Created by BundleLiveDataSupplier on first access.
     */
    val bundleLive: MediatorLiveData<RouteGuideBundle> by lazy(BundleLiveDataSupplier)

    override fun bind() {
        super.bind()
        ui()?.let {page ->
            page.getStore(RouteGuideBundleModel::class.java)?.let { model ->
                model.getBundle()?.let { source ->
                    bundleLive.addSource(source) {
                        // A null emission publishes null without calling the parser, which clears
                        // the previous bundle.
                        bundleLive.value = it?.run(RouteGuideBundle.Parser::parse)
                    }
                }
            }
        }
    }
}
