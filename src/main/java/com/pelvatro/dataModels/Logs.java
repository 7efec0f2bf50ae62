/*
 * Static debug-log helper that tags each message before passing it to Timber.
 */
package com.pelvatro.dataModels;

import timber.log.Timber;

/**
 * Debug logging through the planted Timber tree; a null message is logged as "null".
 */
public class Logs {
    public static void d(String tag, String msg) {
        Timber.tag(tag).d(String.valueOf(msg));
    }
}
