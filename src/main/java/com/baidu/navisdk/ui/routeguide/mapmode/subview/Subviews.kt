package com.baidu.navisdk.ui.routeguide.mapmode.subview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.navisdk.pronavi.logic.roadname.model.RoadNameData
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi

/** How far the map's subviews are pushed in from the side, in pixels: nothing here pushes them. */
class SubviewOffsetHelper private constructor() {
    fun getOffset() = 0

    companion object {
        private val instance = SubviewOffsetHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * The road name bar over the map: the speed limit and what the road name logic shows (the road
 * name, or the tunnel, green-wave or highway text).
 */
class MapModeSubview(ui: ParkingBaseUi, val mapView: Any?, val mapModel: Any?, val mapController: Any?) {
    private val context = ui.getContext()
    private val speedLimitView = TextView(context)
    private val nameView = TextView(context)
    private val layout = LinearLayout(context).apply {
        addView(speedLimitView)
        addView(nameView)
    }
    private var data: RoadNameData? = null
    private var enlarged = false

    fun attach(root: View?) {
        (layout.parent as? ViewGroup)?.removeView(layout)
        (root as? ViewGroup)?.addView(layout)
    }

    fun setSpeedLimit(limit: Int) {
        speedLimitView.text = if (limit > 0) limit.toString() else ""
        speedLimitView.visibility = if (limit > 0) View.VISIBLE else View.GONE
    }

    fun bind(data: RoadNameData?) {
        this.data = data
        refresh()
    }

    fun clear() {
        data = null
        refresh()
    }

    fun refresh() {
        val shown = data
        nameView.text = (shown?.extra as? CharSequence) ?: (shown?.payload as? CharSequence) ?: shown?.getName() ?: ""
        nameView.visibility = if (shown != null && !enlarged) View.VISIBLE else View.GONE
    }

    /** The enlarged junction map covers the bar until the next bind. */
    fun onEnlargeRoadmap() {
        enlarged = true
        refresh()
    }

    fun onEnlargeRoadmapFull() = onEnlargeRoadmap()

    fun getViews(): Array<View> = arrayOf(layout)

    fun getText(): CharSequence = nameView.text

    fun setVisible(visible: Boolean) {
        layout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun pause() {
        enlarged = false
    }

    fun release() {
        (layout.parent as? ViewGroup)?.removeView(layout)
    }
}

/** The banner shown while guidance is simulated. */
class RGMockGuideView(ui: ParkingBaseUi, private var container: ViewGroup?, landscape: Boolean) {
    private val view = TextView(ui.getContext()).apply { text = "模拟导航" }

    fun show() {
        if (view.parent == null) {
            container?.addView(view)
        }
        view.visibility = View.VISIBLE
    }

    fun onOrientationChange(container: ViewGroup?, orientation: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
        this.container = container
        show()
    }

    fun onVisibilityChange(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
