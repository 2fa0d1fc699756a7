package com.baidu.navisdk.ui.routeguide.control

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.NaviLiveData

/**
 * The notifications shown over the guidance: one at a time, a new one replacing one of no higher
 * priority.
 */
class RGNotificationController private constructor() {
    /** A notification being built, then shown. */
    inner class Notification(val type: Int) {
        var priority = 0
            private set
        var icon: Drawable? = null
            private set
        var mainTitle: String? = null
            private set

        fun setPriority(priority: Int) = apply { this.priority = priority }
        fun setIcon(icon: Drawable?) = apply { this.icon = icon }
        fun setMainTitle(title: String) = apply { mainTitle = title }

        fun show() {
            val current = shown.value
            if (current == null || current.priority <= priority) {
                shown.value = this
            }
        }
    }

    private val shown = NaviLiveData<Notification?>()

    fun createNotification(type: Int) = Notification(type)

    fun getShownNotification(): LiveData<Notification?> = shown

    companion object {
        private val instance = RGNotificationController()

        @JvmStatic
        fun getInstance() = instance
    }
}
