package com.baidu.navisdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * Hears the map's scale level (1 when the map is zoomed so far out that the logo shows instead).
 * Each plugin made is told of every level the map reports.
 */
class BNScaleLevelViewPlugin(private val listener: (Int) -> Unit) {
    init {
        synchronized(plugins) { plugins += this }
    }

    companion object {
        private val plugins = ArrayList<BNScaleLevelViewPlugin>()

        /** The map reports its scale level. */
        @JvmStatic
        fun dispatchScaleLevel(level: Int) {
            synchronized(plugins) { plugins.toList() }.forEach { it.listener(level) }
        }
    }
}

/** A text view that tells its listener when it turns visible or not. */
open class BNVisibleListenTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    fun interface VisibleListener {
        fun onVisibleChanged(visibility: Int)
    }

    private var visibleListener: VisibleListener? = null

    fun setVisibleListener(listener: VisibleListener?) {
        visibleListener = listener
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibleListener?.onVisibleChanged(if (isShown) View.VISIBLE else View.GONE)
    }
}

/** A text view with a drawable beside its text. */
open class BNDrawableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs)
