// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoadCallback): result of a full-screen ad load.
package com.google.android.gms.ads;

/** Receives the loaded ad of type T, or the load error. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
