/*
 * Install callback for the reader. When an install finishes, it reloads the bible text, closes the
 * helper and rechecks audio permission, doing the same steps whether success is true or false.
 * Per-row insert progress is passed to InstallProgress.
 */
package app.handlers;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;

import app.ads.InstallProgress;

public final class InstallFinishedListener implements Config.OnInstallFinished {
    public final BibleReader activity;

    @Override
    public final void finished(boolean success) {
        activity.loadBibleText();
        activity.bibleHelper.close();
        activity.checkAudioPermission();
    }

    public InstallFinishedListener(BibleReader activity) {
        this.activity = activity;
    }

    @Override
    public void onInsert(int rowID) {
        InstallProgress.onInsert(this, rowID);
    }
}
