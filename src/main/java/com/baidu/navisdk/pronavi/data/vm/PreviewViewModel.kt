/*
 * Collects the preview-related live data for the navigation page, most of it delegated lazily to
 * the page's ProNaviStore, and derives a preview type from two sources. bind() attaches the
 * store's show-map-switch value and the MultiMapModel state as sources of previewTypeLive. Each
 * change recomputes the type, forcing 3 when the map is split and the page is inactive, and
 * reports the type to user-operation statistics only when it differs from the current value.
 * getPreviewType() falls back to the saved setting until a value has been published.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.RouteItem
import com.baidu.navisdk.module.pronavi.model.PreviewItem
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.MultiMapModel
import com.baidu.navisdk.pronavi.data.model.ProNaviStore
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapType
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class PreviewViewModel : BaseViewModel() {
    private val routeGuideModel by lazy {
        // This requires both a page and a ProNaviStore: the first read of any property that
        // delegates to it throws if either one is missing.
        ui()!!.getStore(ProNaviStore::class.java)!!
    }

    val routeGuideList: NaviLiveData<List<RouteItem>> by lazy { routeGuideModel.getRouteList() }

    val previewList: NaviLiveData<List<PreviewItem>> by lazy { routeGuideModel.getProNaviModels() }

    val previewStatus: NaviLiveData<Int> by lazy { routeGuideModel.getCurrentIndex() }

    val previewTypeLive: MutableData<Int> by lazy { MutableData() }

    val speedValue: NaviLiveData<Double> by lazy { routeGuideModel.getDistance() }

    val previewItem: NaviLiveData<PreviewItem> by lazy { NaviLiveData() }

    /**
     * This is true when the store reports routes; otherwise, including when the value is null, the
     * route planner's road-condition switch decides.
     */
    val roadCondition: LiveData<Boolean> by lazy { routeGuideModel.getHasRoutes().map(::toRoadCondition) }

    fun getPreviewType(): Int {
        return if (previewTypeLive.value != null) {
            previewTypeLive.value as Int
        } else BNCommSettingManager.getInstance().getIsShowMapSwitch()
    }

    fun clearPreviewItem() {
        previewItem.value = null
    }

    private fun isPageActive(): Boolean {
        return if (ui() != null && ui()!!.isActive()) {
            true
        } else {
            false
        }
    }

    fun setPreviewItem(item: PreviewItem) {
        previewItem.value = item
    }

    private fun reportPreviewType(type: Int) {
        // Maps a type to a statistics value: 0 gives "3", 1 gives "2", and any other value, such
        // as 3, gives "1".
        val value = when (type) {
            0 -> "3"
            1 -> "2"
            else -> "1"
        }
        UserOpStatistics.getInstance().add(OPERATE_ID, value)
    }

    private fun updatePreviewType(type: Int, mode: MultiMapType) {
        var t = type
        // In split mode an inactive page falls back to preview type 3
        if (mode == MultiMapType.SPLIT && !isPageActive()) {
            t = 3
        }
        // Publishing and reporting happen only on a change, so repeated equal values from either
        // source are counted once.
        if (previewTypeLive.value == null
            || !previewTypeLive.value?.equals(t)!!
        ) {
            previewTypeLive.value = t
            reportPreviewType(t)
        }
    }

    private fun getPreviewTypeFromModel(page: ParkingBaseUi): Int {
        val t: Int? = page.getStore(ProNaviStore::class.java)?.getShowMapSwitch()?.value
        return if (t != null) {
            t
        } else {
            BNCommSettingManager.getInstance().getIsShowMapSwitch()
        }
    }

    private fun getSplitMode(page: ParkingBaseUi): MultiMapType {
        // A missing store, state or value yields INVALID, which never triggers the split-mode
        // override.
        return page.getStore(MultiMapModel::class.java)?.stateLiveData?.value?.mapType
            ?: MultiMapType.INVALID
    }

    override fun bind() {
        super.bind()
        ui()?.let { page ->
            page.getStore(ProNaviStore::class.java)?.getShowMapSwitch()?.let { source ->
                previewTypeLive.addSource(source) {
                    updatePreviewType(it, getSplitMode(page))
                }
            }
            page.getStore(MultiMapModel::class.java)?.stateLiveData?.let { source ->
                previewTypeLive.addSource(source) {
                    // A split-state change re-reads the current show-map-switch value, from the
                    // store first and then from the settings, so both sources feed the same
                    // computation.
                    updatePreviewType(getPreviewTypeFromModel(page), it.mapType)
                }
            }
        }
    }

    companion object {
        private const val OPERATE_ID = "11.0.11.1599"

        private fun toRoadCondition(hasRoutes: Boolean?): Boolean {
            return if (hasRoutes != null && hasRoutes) {
                hasRoutes
            } else {
                BNRoutePlaner.getInstance().isRoadConditionOn()
            }
        }
    }
}
