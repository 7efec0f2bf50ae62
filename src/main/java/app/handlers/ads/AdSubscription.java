/*
 * Wraps one NativeAd so its owner can release it with a single call.
 */
package app.handlers.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the native ad a screen shows; the screen calls destroy when it goes away or before it
 * loads the next ad.
 */
public class AdSubscription {
    public NativeAd applovinNativeAd;

    public AdSubscription(NativeAd applovinNativeAd) {
        this.applovinNativeAd = applovinNativeAd;
    }

    /** Destroys the held ad and lets it go. */
    public void destroy() {
        if (applovinNativeAd != null) {
            applovinNativeAd.destroy();
            // Dropping the reference makes a second destroy do nothing, so the ad is never
            // destroyed twice.
            applovinNativeAd = null;
        }
    }
}
