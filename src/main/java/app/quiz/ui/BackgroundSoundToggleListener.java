/*
 * Writes the checked state of a compound button to shared preferences under the "background_sound"
 * key each time the button is checked or unchecked.
 */
package app.quiz.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.pelvatro.quiz.GameDashboardActivity;
import app.core.support.AppPreferences;

public final class BackgroundSoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final GameDashboardActivity activity;

    public BackgroundSoundToggleListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor editor = AppPreferences.sharedPreferences.edit();
        editor.putBoolean("background_sound", isChecked);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // the check-change handler does not block on storage.
        editor.apply();
    }
}
