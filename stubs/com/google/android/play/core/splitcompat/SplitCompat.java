// Stand-in for Play Core (com.google.android.play.core.splitcompat.SplitCompat): there are no split modules here.
package com.google.android.play.core.splitcompat;

import android.content.Context;

/** Makes installed split modules reachable; with none to load it succeeds at once. */
public class SplitCompat {
    /**
     * Always true; Play Core loads split code here.
     */
    public static boolean install(Context context) {
        return true;
    }
}
