/*
 * Drives the label of the multi-route panel by copying MultiRouteStore live data into local
 * observable fields once onEnter binds them. Store content goes through onContentChanged into
 * showContent, which publishes it. Unless the route state is 1, showContent also schedules a
 * delayed worker that swaps the label: normalTask sets "全览", and refreshTask restores the last
 * stored content. The two workers re-arm each other through showContent, so the label keeps
 * alternating while prefer content is flagged; onDestroy cancels both.
 */
package com.baidu.navisdk.pronavi.data.vm.multiroute

import com.baidu.navisdk.framework.lifecycle.MutableData
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteStore
import com.baidu.navisdk.util.common.NaviLogger
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.LiteWorkerScheduler

class MultiRouteContentVM : BaseViewModel() {

    private val stateLive by lazy { MutableData<Int>() }
    private val hasContentLive by lazy { MutableData<Boolean>() }
    private val numLive by lazy { MutableData<Int>() }
    private val valueLive by lazy { MutableData<Int>() }
    private val contentLive by lazy { MutableData<String>() }
    private val searchLive by lazy { MutableData<Boolean>() }

    /**
     * Holds the last content received from the store; only onContentChanged writes it, so showing
     * "全览" through normalTask does not overwrite it, and refreshTask can restore it later.
     */
    private var content = ""

    // Switches back to the last received content
    private val refreshTask = object : LiteWorker("BNWorkerCentershowPreferContent") {
        override fun run() {
            val tempContent = content
            if (tempContent.isNotEmpty()) {
                showContent(tempContent)
            }
        }
    }

    /**
     * Resets the label to "全览" when its delay elapses; because it calls showContent, it may
     * schedule refreshTask in turn.
     */
    private val normalTask = object : LiteWorker("BNWorkerCentershowNormalContent") {
        override fun run() {
            showContent("全览")
        }
    }

    override fun onEnter() {
        super.onEnter()
        bindSources()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Either worker may still be pending here, and cancelling both stops a delayed showContent
        // from running after the view model is destroyed.
        LiteWorkerScheduler.cancelTask(normalTask)
        LiteWorkerScheduler.cancelTask(refreshTask)
    }

    private fun bindSources() {
        // Nothing is bound when the UI or its MultiRouteStore is absent, so the fields stay
        // without a value until they are set directly.
        getUi()?.getModel(MultiRouteStore::class.java)?.let { store ->
            stateLive.addSource(store.getRouteStateLiveData(), ::onStateChanged)
            hasContentLive.addSource(store.getPreferRouteLiveData(), ::onHasContentChanged)
            numLive.addSource(store.getRouteNumLiveData(), ::onNumChanged)
            valueLive.addSource(store.getRotateTimeLiveData(), ::onTimeChanged)
            contentLive.addSource(store.getResultContentLiveData(), ::onContentChanged)
        }
    }

    val searchFlag: MutableData<Boolean> get() = searchLive
    val hasContentFlag: MutableData<Boolean> get() = hasContentLive
    /**
     * Falls back to "全览" while no content has been published yet.
     */
    val contentOrDefault: String get() = contentLive.value ?: "全览"
    val contentLiveData: MutableData<String> get() = contentLive
    val numLiveData: MutableData<Int> get() = numLive
    val stateLiveData: MutableData<Int> get() = stateLive

    fun updateSearch(value: Boolean) {
        val oldValue = searchLive.value
        if (oldValue != value) {
            searchLive.value = value
        }
    }

    fun updateHasContent(value: Boolean) {
        val oldValue = hasContentLive.value
        if (oldValue != value) {
            hasContentLive.value = value
        }
    }

    fun updateValue(value: Int) {
        val oldValue = valueLive.value
        if (oldValue != value) {
            valueLive.value = value
        }
    }

    fun updateState(value: Int) {
        val oldValue = stateLive.value
        if (oldValue != value) {
            stateLive.value = value
        }
    }

    /**
     * Unlike the other setters, this one writes even when the value is unchanged.
     */
    fun updateNum(value: Int) {
        numLive.value = value
    }

    fun showContent(content: String) {
        val oldValue = contentLive.value
        if (oldValue != content) {
            contentLive.value = content
        }
        // While the state is 1, nothing is cancelled or scheduled, so a worker queued earlier
        // still fires.
        if (!isSearching()) {
            LiteWorkerScheduler.cancelTask(normalTask)
            LiteWorkerScheduler.cancelTask(refreshTask)
            // Without prefer content, a non-default label reverts to "全览" after a fixed 5000 ms.
            // With prefer content, two cloud-configured delays in seconds, multiplied by 1000, set
            // how long each label stays. For example, normalContentDelay 5 and preferContentDelay
            // 3 show the received text for 5 s, then "全览" for 3 s, then the text again.
            if (hasContentLive.value != true) {
                if (content != "全览") {
                    LiteWorkerScheduler.submitTaskDelay(normalTask, 10001, 5000)
                }
            } else if (hasContentLive.value == true) {
                if (content == "全览") {
                    LiteWorkerScheduler.submitTaskDelay(
                        refreshTask, 10001,
                        CloudConfig.getInstance().multiRouteContentConfig.preferContentDelay.toLong() * 1000
                    )
                } else {
                    LiteWorkerScheduler.submitTaskDelay(
                        normalTask, 10001,
                        CloudConfig.getInstance().multiRouteContentConfig.normalContentDelay.toLong() * 1000
                    )
                }
            }
        }
    }

    fun isSearching(): Boolean {
        val isSearchState = stateLive.value == 1
        if (NaviLogger.PRO_NAV.isEnabled()) {
            NaviLogger.PRO_NAV.e("devtest", "isSearchState = $isSearchState")
        }
        // Only state 1 counts as searching; a null state returns false.
        return stateLive.value == 1
    }

    private fun onStateChanged(state: Int) {
        updateState(state)
    }

    private fun onHasContentChanged(hasContent: Boolean) {
        updateHasContent(hasContent)
    }

    private fun onNumChanged(num: Int) {
        updateNum(num)
    }

    private fun onTimeChanged(value: Int) {
        updateValue(value)
    }

    private fun onContentChanged(content: String) {
        // The label is published before the field is stored, and refreshTask reads the field only
        // after its delay.
        showContent(content)
        this.content = content
    }

}
