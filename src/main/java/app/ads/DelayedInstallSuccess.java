package app.ads;

import com.pelvatro.dataModels.Config;

/**
 * Posted when the batch downloader cannot open a file; that case reports success.
 */
public final class DelayedInstallSuccess implements Runnable {
    @Override public final void run() {
        this.callback.finished(true);
    }

    public DelayedInstallSuccess(Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    public final Config.OnInstallFinished callback;
}
