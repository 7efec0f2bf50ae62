package app.ads;

import com.pelvatro.dataModels.Config;

/**
 * Posted by AudioDownloadTask after an IOException, including a file that cannot be opened.
 */
public final class InstallFailureTask implements Runnable {
    @Override public final void run() {
        this.callback.finished(false);
    }

    public InstallFailureTask(Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    public final Config.OnInstallFinished callback;
}
