/*
 * Drives the font size setting from a SeekBar. The preview is shown while the user drags and
 * hidden when the touch ends. Each progress change stores the raw value under
 * Constants.prefFontSizeKey and passes the derived percentage to FontSizeUpdateRunnable, which
 * updates the label and preview size and saves the value again.
 */
package app.handlers;

import android.view.View;
import android.widget.SeekBar;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;

public class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Settings settings;

    public FontSizeSeekBarListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (settings.fontPreview.getVisibility() == View.GONE)
            settings.fontPreview.setVisibility(View.VISIBLE);

        settings.prefs.putString(Constants.prefFontSizeKey, String.valueOf(progress));

        // Integer division, so progress 25 is 100%, and progress 10 gives 1000 / 25 = 40.
        int percent = progress * 100 / 25;

        Logs.d("new" + progress, progress + " " + percent);
        // Run here on the UI thread, so the updates are applied and saved in the order of the
        // changes.
        new FontSizeUpdateRunnable(this, percent, progress).run();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        settings.fontPreview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        settings.fontPreview.setVisibility(View.GONE);
    }
}
