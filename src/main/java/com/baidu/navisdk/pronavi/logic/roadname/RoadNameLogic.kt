package com.baidu.navisdk.pronavi.logic.roadname

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData

/**
 * Decides what the road name bar shows: of the entries set, the one of the highest kind, else the
 * road name itself.
 */
class RoadNameLogic {
    class RoadNameData(type: Int, name: String?, extra: Any?, nameRequired: Boolean, payload: Any?) :
        com.baidu.navisdk.pronavi.logic.roadname.model.RoadNameData(type, name, extra, nameRequired, payload)

    private val entries = sortedMapOf<Int, RoadNameData>()
    private val state = NaviLiveData<RoadNameData?>()
    private var text: String? = null

    fun roadName(): String? = text

    fun stateLiveData(): LiveData<RoadNameData?> = state

    fun setText(text: String) {
        this.text = text
        refresh()
    }

    fun update(type: Int, name: String?, extra: Any?, nameRequired: Boolean, payload: Any? = null) {
        entries[type] = RoadNameData(type, name, extra, nameRequired, payload)
        refresh()
    }

    fun reset(type: Int) {
        entries.remove(type)
        refresh()
    }

    /** Publishes what the bar shows now. */
    fun refresh() {
        state.value = entries.values.lastOrNull() ?: text?.let { RoadNameData(1, it, null, true, null) }
    }
}
