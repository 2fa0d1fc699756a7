/*
 * Feeds a multi-route hint by copying route state, prefer-route flag, rotate time, result text,
 * route count and full-view flag from page stores into its own MutableData fields. onCreate binds
 * these sources. Route count and result text both reach contentData only through showContent. With
 * a prefer route, delayed workers switch contentData between the count and the stored text every
 * 10 seconds; without one, non-empty text is cleared after 5 seconds. onDestroy cancels all three
 * workers.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.NaviStateModel
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteStore
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.LiteWorkerScheduler

class MultiRouteViewModel : BaseViewModel() {

    /**
     * Each field is built on first use by its factory object, which acts as the lazy initializer.
     */
    private val stateData: MutableData<Int> by lazy(StateLiveDataFactory)
    private val hasData: MutableData<Boolean> by lazy(HasFlagLiveDataFactory)
    private val timeData: MutableData<Int> by lazy(TimeLiveDataFactory)
    private val contentData: MutableData<String> by lazy(ContentLiveDataFactory)
    private val fullData: MutableData<Boolean> by lazy(FullFlagLiveDataFactory)

    /**
     * Last route count; the workers read it when they fire.
     */
    private var num: Int = 0
    /**
     * When true, the next showContent call writes the route count instead of the text and then
     * clears this flag.
     */
    private var numPending: Boolean = false

    /**
     * Latest result text, kept apart from contentData because contentData may be showing the
     * count.
     */
    private var content: String = ""


    /**
     * Switches back from the count to the text, but does nothing while the text is empty, which
     * leaves the count shown.
     */
    private val showPreferContentTask =
        object : LiteWorker("BNWorkerCentershowPreferContent") {
            override fun run() {
                if (content.isNotEmpty()) {
                    showContent(content, num)
                }
            }
        }

    /**
     * Clears the shown text 5 seconds after it appears when no prefer route is flagged.
     */
    private val showNormalContentTask =
        object : LiteWorker("BNWorkerCentershowNormalContent") {
            override fun run() {
                showContent("")
            }
        }

    /**
     * 显示路线条数
     */
    private val showNumTask =
        object : LiteWorker("BNWorkerCentershowNumRunnable") {
            // Setting the flag first makes showContent write the count; for example, num 3 shows
            // "3".
            override fun run() {
                numPending = true
                showContent(content, num)
            }
        }

    val isFull: MutableData<Boolean>
        get() = fullData


    val isHas: MutableData<Boolean>
        get() = hasData

    val contentValue: String
        get() = contentData.value ?: ""

    val contentLiveData: MutableData<String>
        get() = contentData

    val stateLiveData: MutableData<Int>
        get() = stateData

    /**
     * True only when the state is 1; a null state counts as false.
     */
    val isSearchState: Boolean
        get() {
            val searchState = stateData.value?.equals(1)?: false
            if (NaviLogger.PRO_NAV.isEnabled()) {
                NaviLogger.PRO_NAV.e("RGICarMultiRouteStateVM", "isSearchState = $searchState")
            }
            return stateData.value == 1
        }

    override fun onCreate() {
        super.onCreate()
        bindSources()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiteWorkerScheduler.remove(showNormalContentTask)
        LiteWorkerScheduler.remove(showPreferContentTask)
        LiteWorkerScheduler.remove(showNumTask)
    }

    private fun bindSources() {
        // Without a ParkingBaseUi or a store, no source is bound and the fields stay empty.
        val pageUi = this.pageUi as ParkingBaseUi?
        if (pageUi != null) {
            val model = pageUi.getModel(MultiRouteStore::class.java)
            if (model != null) {
                stateData.addSource(model.getRouteStateLiveData()) { this.onStateChanged(it) }
                hasData.addSource(model.getPreferRouteLiveData()) { this.onHasChanged(it) }
                timeData.addSource(model.getRotateTimeLiveData()) { this.onTimeChanged(it) }
                contentData.addSource(model.getResultContentLiveData()) { this.onContentChanged(it) }
                contentData.addSource(model.getRouteNumLiveData()) { this.onNumChanged(it) }
            }

            val naviStateModel = pageUi.getModel(NaviStateModel::class.java)
            if (naviStateModel != null) {
                fullData.addSource(naviStateModel.fullLiveData) { this.onFullChanged(it) }
            }
        }

    }

    /**
     * A positive count is shown at once; zero or less only refreshes with the stored text.
     */
    private fun onNumChanged(routeNum: Int) {
        num = routeNum
        if (num > 0) {
            numPending = true
        }
        showContent(content, num)
    }

    private fun onStateChanged(state: Int) {
        setState(state)
    }

    private fun onHasChanged(isHas: Boolean) {
        setHas(isHas)
    }

    private fun onTimeChanged(time: Int) {
        setTime(time)
    }

    /**
     * Ordinary text is only stored and appears on the next showContent call. The two listed labels
     * instead clear both the text and the display.
     */
    private fun onContentChanged(newContent: String) {
        if (newContent == "全览" || newContent == "探测路线") {
            content = ""
            showContent("", 0)
        } else {
            content = newContent
        }
    }

    private fun onFullChanged(isFull: Boolean) {
        setFull(isFull)
    }

    /**
     * Each setter writes only when the value differs.
     */
    fun setTime(time: Int) {
        if (timeData.value != time) {
            timeData.value = time
        }
    }

    fun setHas(has: Boolean) {
        if (has != hasData.value) {
            hasData.value = has
        }
    }

    fun setState(state: Int) {
        if (stateData.value != state) {
            stateData.value = state
        }
    }

    /**
     * Writes the count or the text, then replaces any pending worker. For example, with the prefer
     * flag true, num 3 and text "A", a count change shows "3" and schedules "A" for 10 seconds
     * later. Showing "A" then schedules "3" again.
     */
    fun showContent(content: String, routeNum: Int = 0) {
        if (numPending) {
            contentData.value = routeNum.toString()
            numPending = false
        } else if (contentData.value != content) {
            contentData.value = content
        }
        // In search state the display is still updated, but no worker is removed or scheduled.
        if (isSearchState) {
            return
        }
        LiteWorkerScheduler.remove(showNormalContentTask)
        LiteWorkerScheduler.remove(showPreferContentTask)
        LiteWorkerScheduler.remove(showNumTask)

        // A null prefer flag is handled like false.
        if (hasData.value != true) {
            if (contentData.value != "") {
                LiteWorkerScheduler.schedule(showNormalContentTask, 10001, 5000L)
            }
        } else if (hasData.value == true) {

            // A match means the count is showing, so the text comes next; otherwise the count
            // does.
            if (contentData.value == routeNum.toString()) {
                LiteWorkerScheduler.schedule(showPreferContentTask, 10001 , 10000L)
            } else {
                LiteWorkerScheduler.schedule(showNumTask, 10001 , 10000L)
            }
        }
    }

    fun setFull(full: Boolean) {
        if (full != fullData.value) {
            fullData.value = full
        }
    }

}
