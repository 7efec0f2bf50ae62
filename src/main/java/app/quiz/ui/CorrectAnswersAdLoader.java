/*
 * Receives the result of an interstitial load for CorrectAnswersActivity. On success it stores the
 * ad on the activity and attaches a CorrectAnswersAdCallback that shares the same Callback; a
 * failed load leaves the activity unchanged.
 */
package app.quiz.ui;

import app.store.Callback;
import com.pelvatro.quiz.CorrectAnswersActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CorrectAnswersAdLoader extends InterstitialAdLoadCallback {
    public final CorrectAnswersActivity activity;
    public final Callback listener;

    public CorrectAnswersAdLoader(CorrectAnswersActivity activity, Callback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;

        // Attaching the callback here means a later dismissal clears this same field and then
        // fires the listener.
        interstitialAd.setFullScreenContentCallback(new CorrectAnswersAdCallback(activity, listener));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
