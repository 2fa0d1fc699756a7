/*
 * Scans the running app processes for the entry whose pid matches this process and returns its
 * name, falling back to the package name.
 */
package com.zaltaza.taxidriver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Names this app's process; the main process is named after the package.
 */
public class NotificationHelper {

    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, a null process list or no matching pid all lead to the package-name
        // fallback.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
