package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * The navigation SDK's plain log: on when the "BNLog" tag logs at debug level.
 */
public final class LogUtil {
    public static boolean LOGGABLE = Log.isLoggable("BNLog", Log.DEBUG);

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
