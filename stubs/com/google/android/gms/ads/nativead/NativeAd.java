// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd): a plain test native ad with fixed texts.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

/** A test native ad: fixed headline, advertiser, body, call to action, star rating and a solid icon. */
public class NativeAd {
    public static final String TEST_HEADLINE = "Test Ad: native";
    public static final String TEST_ADVERTISER = "Test advertiser";
    public static final String TEST_BODY = "This is a test ad.";
    public static final String TEST_CALL_TO_ACTION = "Open";

    /** The listener of the load; a click on the registered call-to-action view reports to it. */
    public final AdListener adListener;

    /**
     * The library's NativeAd is abstract and comes from an AdLoader.
     */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return TEST_HEADLINE;
    }

    public String getAdvertiser() {
        return TEST_ADVERTISER;
    }

    public String getBody() {
        return TEST_BODY;
    }

    public String getCallToAction() {
        return TEST_CALL_TO_ACTION;
    }

    /**
     * Always 4.5; in the library, assets come with the served ad and may be null.
     */
    public Double getStarRating() {
        return 4.5;
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(Color.GRAY));
    }

    /** Releases the ad; the test ad holds nothing to release. */
    public void destroy() {
    }

    /** An image asset. */
    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** Told when a native ad has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
