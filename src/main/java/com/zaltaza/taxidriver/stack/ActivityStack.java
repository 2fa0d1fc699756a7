package com.zaltaza.taxidriver.stack;

import android.app.Activity;

import java.util.Stack;

/**
 * The native screens opened over the Flutter home, last on top.
 */
public class ActivityStack {
    public static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Finishes the top screen and drops it; nothing happens when there is none.
     */
    public static void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
