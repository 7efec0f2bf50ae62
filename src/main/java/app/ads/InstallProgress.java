package app.ads;

import com.pelvatro.dataModels.Config;

/**
 * Static default for onInsert that does nothing; the position is discarded.
 */
public final class InstallProgress {
    // Progress updates are ignored by default
    public static void onInsert(Config.OnInstallFinished callback, int position) {}
}
