/*
 * Reacts to the lifecycle of an interstitial ad shown over CorrectAnswersActivity. It logs click
 * and impression events tagged with that screen name. When the ad is dismissed, it clears the
 * activity's ad reference and then notifies the supplied Callback.
 */
package app.quiz.ui;

import app.store.Callback;
import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.CorrectAnswersActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CorrectAnswersAdCallback extends FullScreenContentCallback {
    public final CorrectAnswersActivity activity;
    public final Callback listener;

    public CorrectAnswersAdCallback(CorrectAnswersActivity activity, Callback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(activity, "interstitial_clicks", "CorrectAnswersActivity");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        activity.interstitialAd = null;
        // The spent ad is dropped from the activity before this runs, so the listener always sees
        // interstitialAd as null.
        listener.notifyChanged();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(activity, "interstitial_impressions", "CorrectAnswersActivity");
    }
}
