/*
 * Persists the toggle's checked state under the "background_sound" preference, then sets the
 * settings screen's sound status label to the localized on or off text.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.core.support.AppPreferences;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;

public final class BackgroundSoundCheckListener implements CompoundButton.OnCheckedChangeListener {
        public final Settings settings;


    public BackgroundSoundCheckListener(Settings settings) {
        this.settings = settings;
    }

        @Override
        public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            SharedPreferences.Editor editor = AppPreferences.sharedPreferences.edit();
            editor.putBoolean("background_sound", isChecked);
            // apply() queues the preference write in the background, so the label updates without
            // waiting for the disk write to finish.
            editor.apply();
            if (isChecked) {
                this.settings.quizSoundStatus.setText(this.settings.resources.getString(R.string.on));
            } else {
                this.settings.quizSoundStatus.setText(this.settings.resources.getString(R.string.off));
            }
        }
    }
