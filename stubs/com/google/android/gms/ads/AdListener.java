// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): banner and native ad events.
package com.google.android.gms.ads;

/** Receives ad events; every method does nothing unless overridden. */
public abstract class AdListener {
    /**
     * Only load, failure and click events exist; Google's AdListener also has onAdOpened,
     * onAdClosed and onAdImpression.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
