/*
 * Runnable that reports a failed install by calling finished(false). The batch downloader posts it
 * to the main looper when an item's JSON data cannot be read.
 */
package app.ads;

import com.pelvatro.dataModels.Config;

public final class InstallFailureNotifier implements Runnable {
    @Override public final void run() {
        this.callback.finished(false);
    }

    public InstallFailureNotifier(Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    public final Config.OnInstallFinished callback;
}
