/*
 * Receives the result of an interstitial ad load for Settings. On success it stores the ad in
 * settings.interstitialAd and attaches an InterstitialAdCallback carrying the same Callback, so a
 * later dismissal clears the field and notifies it. A failed load leaves the field as it was.
 */
package app.handlers;

import com.pelvatro.Settings;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.store.Callback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Callback callback;

    public final Settings settings;

    public InterstitialLoadCallback(Settings settings, Callback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        settings.interstitialAd = interstitialAd;
        settings.interstitialAd.setFullScreenContentCallback(
                new InterstitialAdCallback(settings, callback)
        );
    }
}
