/*
 * Handles agreeing to rate the app. It hides the rating prompt, stores "Yes" under
 * RatingsPreferenceKey, then opens the Play Store.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;

public final class RatingsYesListener implements View.OnClickListener {
    public final MainActivity activity;


    public RatingsYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.ratingRoot.setVisibility(View.GONE);
        activity.appPrefs.putString("RatingsPreferenceKey", "Yes");
        activity.openPlayStore();
    }
}
