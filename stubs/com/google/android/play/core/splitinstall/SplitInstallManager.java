// Stand-in for Play Core (com.google.android.play.core.splitinstall.SplitInstallManager).
package com.google.android.play.core.splitinstall;

/** Manager of on-demand module installs; the app only holds it. */
public interface SplitInstallManager {
}
