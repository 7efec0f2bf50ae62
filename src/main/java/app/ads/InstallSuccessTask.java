/*
 * Runnable that calls finished(true) on the callback given at construction, on whichever thread
 * runs it, and holds no other state.
 */
package app.ads;

import com.pelvatro.dataModels.Config;

/**
 * Reports success.
 */
public final class InstallSuccessTask implements Runnable {
    @Override public final void run() {
        this.callback.finished(true);
    }

    public InstallSuccessTask(Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    public final Config.OnInstallFinished callback;
}
