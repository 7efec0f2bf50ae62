/*
 * Tells the controller the sync ended successfully through onSyncFinished(true).
 */
package bible.sync;

import app.handlers.SyncController;

public final class ReloadOnTask implements Runnable {
    public final SyncController loader;

    public ReloadOnTask(SyncController loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.onSyncFinished(true);
    }
}
