// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader): native ad loading; a load delivers a plain test ad, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads: each loadAd posts a test NativeAd to the native listener, then onAdLoaded to the ad listener. */
public final class AdLoader {
    public final String adUnitId;
    public final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    public final AdListener adListener;

    AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The request and its extras are ignored, and no load can fail. One NativeAd built around
        // the AdListener is posted to the main looper, so a Robolectric test only sees it after
        // idling. Google's loader fetches over the network and may call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeAdListener.onNativeAdLoaded(new NativeAd(adListener));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** Collects the unit id and listeners. */
    public static final class Builder {
        public final String adUnitId;
        public NativeAd.OnNativeAdLoadedListener nativeAdListener;
        public AdListener adListener;

        /**
         * The context is dropped here, whereas Google's builder loads through it.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeAdListener, adListener);
        }
    }
}
