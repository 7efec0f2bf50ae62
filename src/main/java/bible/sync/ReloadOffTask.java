/*
 * Tells the controller the sync ended unsuccessfully through onSyncFinished(false).
 */
package bible.sync;

import app.handlers.SyncController;

public final class ReloadOffTask implements Runnable {
    public final SyncController loader;

    public ReloadOffTask(SyncController loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.onSyncFinished(false);
    }
}
