// Stand-in for Play Core (com.google.android.play.core.splitinstall.SplitInstallManagerFactory).
package com.google.android.play.core.splitinstall;

import android.content.Context;

/** Creates the SplitInstallManager. */
public class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) {
        // Has no methods, unlike Play Core's manager.
        return new SplitInstallManager() {
        };
    }
}
