package app.handlers;

/**
 * Views may only be touched from the UI thread, so it applies the update there.
 */
public class FontSizeUpdateRunnable implements Runnable {

    public final FontSizeSeekBarListener listener;

    public final int percent;

    public final int progress;

    public FontSizeUpdateRunnable(FontSizeSeekBarListener listener, int percent, int progress) {
        this.listener = listener;
        this.percent = percent;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.settings.runOnUiThread(new FontSizeUiRunnable(this));
    }
}
