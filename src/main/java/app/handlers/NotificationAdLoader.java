/*
 * Load callback for the notification screen's interstitial ad. A loaded ad is stored on the
 * activity and given a NotificationAdCallback that carries the same callback. A failed load is
 * ignored.
 */
package app.handlers;

import com.pelvatro.NotificationDetailsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.store.Callback;

public class NotificationAdLoader extends InterstitialAdLoadCallback {

    public final NotificationDetailsActivity activity;
    public final Callback callback;

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        // The ad is only stored here and is not shown by this callback.
        activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new NotificationAdCallback(activity, callback));

    }

    public NotificationAdLoader(NotificationDetailsActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
