/*
 * Handles agreeing to rate the app. It closes and clears aboutDialog, records Yes under
 * RatingsPreferenceKey in appPrefs, then opens the Play Store through the activity.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;

public final class RatingsYesClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RatingsYesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.aboutDialog.dismiss();
        activity.aboutDialog = null;
        activity.appPrefs.putString("RatingsPreferenceKey", "Yes");
        activity.openPlayStore();
    }
}
