package com.pelvatro.dataModels;

import android.util.Log;

import com.logging.core.LogManager;

/**
 * Debug logging through the installed log tree (LogManager); a null message is logged as "null".
 */
public class Logs {
    public static void d(String tag, String msg) {
        LogManager.log(Log.DEBUG, tag, String.valueOf(msg));
    }
}
