/*
 * Volley ApiCallback for the daily-verse request made from Settings, and both paths dismiss the
 * loading dialog first. A JSON status of true stores the switch state and the time zone and toasts
 * "message". Any other status toasts "error_message", and a network failure toasts a generic
 * error.
 */
package app.handlers;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;

import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import common.ui.ToastHelper;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer to notifications@enableDisableDialyVerses: closes the spinner, shows the server's message
 * and, when accepted, keeps the switch and time of day so the screen shows them when reopened.
 */
public final class SettingsResponseCallback implements ApiCallback {
    public final Settings settings;

    public SettingsResponseCallback(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onSuccess(JSONObject response) {
        settings.loadingDialog.dismiss();
        // optBoolean gives false when status is missing or not a boolean, which counts as a
        // rejection.
        if (response.optBoolean("status")) {
            // Same codes as the request: 1 morning, 2 evening, 3 both.
            int zone = settings.dailyVerseMorning.isChecked() ? 1 : settings.dailyVerseEvening.isChecked() ? 2 : 3;
            // Both values come from the current widgets, not the response; the zone above is 3
            // when neither morning nor evening is checked. The flag is written to
            // AppPreferences.sharedPreferences, while the zone goes through settings.prefs.
            AppPreferences.sharedPreferences.edit().putBoolean("daily_verse_notification_enabled", settings.dailyVersesSwitch.isChecked()).apply();
            settings.prefs.putInt("daily_verse_notification_timezone", zone);
            ToastHelper.show(settings, response.optString("message"));
        } else {
            ToastHelper.show(settings, response.optString("error_message"));
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        settings.loadingDialog.dismiss();
        ToastHelper.show(settings, settings.resources.getString(R.string.error_has_occured));
    }
}
