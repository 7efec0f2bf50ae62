/*
 * Applies a FontSizeUpdateRunnable's values on the UI thread: the label shows percent followed by
 * a % sign, the preview text size becomes progress, and progress is saved to preferences again.
 */
package app.handlers;

import com.pelvatro.dataModels.Constants;

public class FontSizeUiRunnable implements Runnable {

    public final FontSizeUpdateRunnable runnable;

    public FontSizeUiRunnable(FontSizeUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.listener.settings.fontSizeText.setText(runnable.percent + "%");
        runnable.listener.settings.fontPreview.setTextSize(runnable.progress);
        runnable.listener.settings.prefs.putString(Constants.prefFontSizeKey, String.valueOf(runnable.progress));
    }
}
