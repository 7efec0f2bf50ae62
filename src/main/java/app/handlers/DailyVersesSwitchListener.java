/*
 * Shows or hides the daily-verse time-of-day zone as the switch changes; nothing is saved here.
 */
package app.handlers;

import android.view.View;
import android.widget.CompoundButton;

import com.pelvatro.Settings;

/**
 * Shows the time-of-day choices only while daily verses are switched on. The choice is kept once
 * the server confirms the update (SettingsResponseCallback).
 */
public final class DailyVersesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;

    public DailyVersesSwitchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // GONE rather than INVISIBLE, so the hidden zone takes no layout space.
        settings.dailyVerseZoneSettings.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
