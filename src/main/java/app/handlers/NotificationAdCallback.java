/*
 * Full-screen callback for the notification details interstitial. Clicks and impressions are
 * logged as screen events under "NotificationDetailsActivity". Dismissal clears the activity's ad
 * and notifies the callback.
 */
package app.handlers;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.api.MyApplication;

import app.store.Callback;

/**
 * Logs the details screen's interstitial; its dismissal drops the ad and tells the callback.
 */
public class NotificationAdCallback extends FullScreenContentCallback {
    public final NotificationDetailsActivity activity;
    public final Callback callback;

    public NotificationAdCallback(NotificationDetailsActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        MyApplication.logScreenEvent(activity, "interstitial_clicks", "NotificationDetailsActivity");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(activity, "interstitial_impressions", "NotificationDetailsActivity");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the reference means the activity no longer holds the ad that was just shown.
        activity.interstitialAd = null;
        // The callback runs only after the ad is cleared, so it sees a null interstitialAd.
        callback.notifyChanged();
    }
}
