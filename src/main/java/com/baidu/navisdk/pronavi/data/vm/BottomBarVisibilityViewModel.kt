/*
 * Derives one Boolean for bottom bar visibility by merging NaviBottomViewModel's count and panel
 * status and MultiRouteTabVM's full-view flag into visibilityData. The sources are attached in
 * bindPageContext, so nothing is emitted before a page is bound. Each handler turns a source
 * change into a requested flag and passes it to setVisible. setVisible ANDs that flag with
 * computeShowVisibility, so a request to show still gives false outside browse-map or full view,
 * during a POI search, or when the bottom bar component reports true.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.context.business.BusinessContext
import com.baidu.navisdk.framework.lifecycle.NaviLiveData
import com.baidu.navisdk.model.datastruct.NaviPanelStatus
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabVM
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

class BottomBarVisibilityViewModel(
) : BaseViewModel() {

    private val naviViewModel: NaviBottomViewModel by lazy {
        pageContext?.getViewModel(NaviBottomViewModel::class.java)!!
    }

    val visibilityData by lazy { MediatorLiveData<Boolean>() }

    /**
     * Resolved once, on first access; if pageContext is null at that moment, this stays null for
     * the life of this instance.
     */
    private val multiRouteViewModel: MultiRouteTabVM? by lazy {
        pageContext?.getViewModel(MultiRouteTabVM::class.java)
    }

    private val statusLiveData: NaviLiveData<NaviPanelStatus> by lazy { naviViewModel.statusData }

    companion object {
        private fun onCountChanged(
            vm: BottomBarVisibilityViewModel,
            count: Int?
        ) {
            // Count 1 shows the bar, count 0 follows the full-view flag, and any other count or
            // null leaves the value unchanged.
            if (count == 1) {
                vm.setVisible(true)
            } else if (count == 0) {
                vm.setVisible(vm.multiRouteViewModel?.isFullViewFlagOn()?:false)
            }
        }

        private fun onStatusChanged(
            vm: BottomBarVisibilityViewModel,
            i: NaviPanelStatus?
        ) {
            if (i == NaviPanelStatus.BOTTOM) {
                vm.setVisible(true)
            } else {
                vm.setVisible(false)
            }
        }

        private fun onNavStatusChanged(
            bottomViewModel: NaviBottomViewModel?,
            vm: BottomBarVisibilityViewModel,
            navStatus: Boolean?
        ) {
            // The emitted flag is not consulted; visibility is re-requested only when the current
            // panel status is BOTTOM, otherwise the value stays as it was.
            val status = bottomViewModel?.statusData?.value
            if (status == NaviPanelStatus.BOTTOM) {
                vm.setVisible(true)
            }
        }
    }

    /**
     * addSource rejects a source that was already added with another observer, so this runs once
     * per set of source view models.
     */
    private fun bindSources() {
        pageContext?.let { ppcontext ->
            val aNaviViewModel = ppcontext.getViewModel(NaviBottomViewModel::class.java)
            if (aNaviViewModel != null) {
                visibilityData.addSource(aNaviViewModel.countData){

                    onCountChanged(this@BottomBarVisibilityViewModel, it)
                }
                visibilityData.addSource(aNaviViewModel.statusData){

                    onStatusChanged(this@BottomBarVisibilityViewModel, it)
                }
            }
            val amultiRouteViewModel = multiRouteViewModel
            if (amultiRouteViewModel != null) {
                visibilityData.addSource(amultiRouteViewModel.fullViewFlag){

                    onNavStatusChanged(aNaviViewModel, this@BottomBarVisibilityViewModel, it)
                }
            }
        }
    }

    private fun computeShowVisibility(): Boolean {
        var ret = false
        if (pageContext?.isInState("BrowseMap") == true
            || multiRouteViewModel?.isFullViewFlagOn() == true) {
            ret = !com.baidu.navisdk.poisearch.model.PoiSearchModel.getInstance().isInSearch() && !hasRgBottomBarResult()
        }
        return ret
    }

    /**
     * Asks the component named RGBottomBarStatusComponent to run method 10105 and reads "resultA";
     * a page that is not a BusinessContext, a missing component or a null result all give false.
     */
    private fun hasRgBottomBarResult(): Boolean {
        val code = 10105
        val factoryName = "RGBottomBarStatusComponent"
        val pageContext = pageContext as? BusinessContext
        val businessFactory = pageContext?.apiCenter()?.component(factoryName)
        val ret = businessFactory?.method(code)?.call()?.getBoolean("resultA") ?: false
        return ret
    }

    fun setVisible(flag: Boolean) {
        // Example: setVisible(true) in browse-map state while a POI search is running stores
        // false.
        visibilityData.value = flag && computeShowVisibility()
    }

    override fun bindPageContext(item: ParkingBaseUi?) {
        super.bindPageContext(item)
        bindSources()
    }
}
