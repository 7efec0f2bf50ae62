/*
 * Load callback for the reader's interstitial. A loaded ad is stored in reader.interstitialAd and
 * given an InterstitialFullScreenCallback built from the same reader and callback. A failed load
 * does nothing.
 */
package app.handlers;

import androidx.annotation.NonNull;

import app.store.Callback;

import com.pelvatro.BibleReader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * On load, stores the ad on the reader and attaches the full-screen callback that clears it again.
 */
public class ReaderInterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Neither field is used directly except to store the ad; both are passed on to the full-screen
     * callback.
     */
    public final BibleReader reader;
    public final Callback callback;


    public ReaderInterstitialLoadCallback(BibleReader reader, Callback callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Stored on the reader so it can be shown later; a newer load replaces any earlier ad.
        this.reader.interstitialAd = interstitialAd;
        // The content callback is set before the ad is shown, so dismissal is observed.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this.reader, this.callback));
    }

    /**
     * A failed load leaves reader.interstitialAd as it was.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
