/*
 * Reports a failed sync to the controller by calling onSyncFinished(false).
 */
package bible.sync;

import app.handlers.SyncController;

public final class ReloadDisabledTask implements Runnable {
    public final SyncController loader;

    public ReloadDisabledTask(SyncController loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.onSyncFinished(false);
    }
}
