// Stand-in for Google Mobile Ads (com.google.android.gms.ads.FullScreenContentCallback): full-screen ad events.
package com.google.android.gms.ads;

/** Receives the events of a shown full-screen ad; every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    /**
     * Unlike the library's callback, this one has no onAdImpression.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdClicked() {
    }
}
