/*
 * Shows a low-volume notification when the navigation voice switch changes to certain play types
 * while the device's media stream volume is zero. onNaviPlaySwitch is the entry point, checks the
 * volume through isLowVolume and, if it is low, builds the notification in showLowVolumeToast. The
 * class keeps no state.
 */
package com.baidu.navisdk.pronavi.ui.naviplay

import android.content.Context
import android.media.AudioManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import com.baidu.navisdk.ui.routeguide.control.RGNotificationController
import com.baidu.navisdk.ui.util.ViewUtils
import com.baidu.navisdk.util.common.NaviLogger

class NaviPlayMuteHelper {
    companion object {
        private const val TAG = "RGNaviPlayMuteHelper"
    }

    /**
     * 导航播报开关切换时，音量过低则提示
     */
    fun onNaviPlaySwitch(playType: Int, ui: ParkingBaseUi?) {
        if (NaviLogger.PRO_NAV.isLogEnabled()) {
            NaviLogger.PRO_NAV.e(TAG, "handleNaviPlaySwitch: $playType")
        }
        ui ?: return
        // Only play types 0 and 3 trigger the check. Any other value, or a null ui, only logs.
        if (playType == 0 || playType == 3) {
            if (isLowVolume(ui)) {
                showLowVolumeToast()
                return
            }
        }
    }

    private fun showLowVolumeToast() {
        // Builds the notification through the shared controller with a fixed id and priority 100.
        RGNotificationController.getInstance()
            .createNotification(132)
            .setPriority(100)
            .setIcon(ViewUtils.getDrawable(R.drawable.nsdk_notification_fail))
            .setMainTitle(ViewUtils.getString(R.string.nsdk_string_rg_tts_volume_too_low))
            .show()
    }

    private fun isLowVolume(ui: ParkingBaseUi?): Boolean {
        try {
            if (ui != null) {
                // A null context, a missing service or a result that is not an AudioManager all
                // end in false, not an error.
                val audioManager = ui.getContext()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                if (audioManager != null) {
                    val music = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    if (NaviLogger.PRO_NAV.isLogEnabled()) {
                        NaviLogger.PRO_NAV.e(TAG, "isLowVolume current:$music")
                    }
                    // Only STREAM_MUSIC is checked: a level of 0 counts as low, and any level from
                    // 1 up does not.
                    if (music <= 0) {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable from the lookup is logged and treated as not low, so no notification
            // is shown.
            if (NaviLogger.PRO_NAV.isLogEnabled()) {
                NaviLogger.PRO_NAV.e(TAG, "isLowVolume Exception: $e")
            }
        }
        return false
    }
}
