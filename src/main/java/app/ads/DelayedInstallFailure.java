package app.ads;

import com.pelvatro.dataModels.Config;

/**
 * Posted by the batch downloader after an I/O error, including a file that cannot be opened.
 */
public final class DelayedInstallFailure implements Runnable {
    @Override public final void run() {
        this.callback.finished(false);
    }

    public DelayedInstallFailure(Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    public final Config.OnInstallFinished callback;
}
