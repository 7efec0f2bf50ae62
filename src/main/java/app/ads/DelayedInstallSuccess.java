package app.ads;

import com.pelvatro.dataModels.Config;

/**
 * Posted by the batch downloader after the last item, or at once for an empty batch.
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
