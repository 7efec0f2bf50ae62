/*
 * Callback interface with one method that receives the outcome of a finished sync.
 */
package app.handlers;

/**
 * Told when a background import into the Bible database (e.g. BibleTitleSyncTask) has finished;
 * false when a write failed.
 */
public interface SyncController {
    void onSyncFinished(boolean success);
}
