/*
 * Each logger wraps one tag name. Its checks ask Android whether that tag is loggable at a level,
 * and its print methods write under that tag, putting the caller's tag in front of the message.
 * The print methods do not check the level themselves, so callers check first.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * A navigation logger per area. Each check asks whether the area's tag logs at that level (set
 * with {@code setprop log.tag.<name>}); the navigation files use several names for each check and
 * print.
 */
public final class NaviLogger {
    public static final NaviLogger COMMON = new NaviLogger("BNCommon");
    public static final NaviLogger PRO_NAV = new NaviLogger("BNProNav");
    public static final NaviLogger ROUTE_RESULT = new NaviLogger("BNRouteResult");

    private final String name;

    private NaviLogger(String name) {
        this.name = name;
    }

    /**
     * Android's default level for a tag is INFO, so info checks pass while debug and trace checks
     * fail until the level is lowered.
     */
    private boolean enabled(int level) {
        return Log.isLoggable(name, level);
    }

    public boolean isInfoEnabled() {
        return enabled(Log.INFO);
    }

    public boolean isDebugEnabled() {
        return enabled(Log.DEBUG);
    }

    public boolean isTraceEnabled() {
        return enabled(Log.VERBOSE);
    }

    /**
     * This and every check below it give the debug-level answer.
     */
    public boolean isEnabled() {
        return isDebugEnabled();
    }

    public boolean isLogEnabled() {
        return isDebugEnabled();
    }

    public boolean isLoggable() {
        return isDebugEnabled();
    }

    public boolean isDebug() {
        return isDebugEnabled();
    }

    public boolean d() {
        return isDebugEnabled();
    }

    public boolean debug() {
        return isDebugEnabled();
    }

    /**
     * With tag "Route" and msg "start", this prints "Route: start" under the logger's name.
     */
    public void logInfo(String tag, String msg) {
        Log.i(name, tag + ": " + msg);
    }

    public void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public void logDebug(String tag, String msg) {
        Log.d(name, tag + ": " + msg);
    }

    public void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public void debugPrint(String tag, String msg) {
        logDebug(tag, msg);
    }

    /**
     * Unlike the other print methods, this one adds no caller tag to the message.
     */
    public void logTrace(String msg) {
        Log.v(name, msg);
    }

    public void e(String tag, String msg) {
        Log.e(name, tag + ": " + msg);
    }

    /**
     * Passes the throwable to Log.e, so its stack trace is printed after the message.
     */
    public void printException(String msg, Throwable e) {
        Log.e(name, msg, e);
    }
}
