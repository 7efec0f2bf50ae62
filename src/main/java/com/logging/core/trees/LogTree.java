package com.logging.core.trees;

import android.util.Log;

/**
 * Writes log lines to Android's log (logcat).
 */
public class LogTree {
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
