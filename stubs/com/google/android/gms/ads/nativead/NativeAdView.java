// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAdView): the view that shows a native ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the asset views of a native ad. setNativeAd makes a click on the call-to-action view
 * report onAdClicked to the ad's listener.
 */
public class NativeAdView extends FrameLayout {
    public View imageView;
    public View headlineView;
    public View advertiserView;
    public View bodyView;
    public View starRatingView;
    public View callToActionView;
    public NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    /**
     * Only the call-to-action view reports clicks, and only if set before this call; the library
     * tracks clicks and impressions on all registered asset views.
     */
    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (ad.adListener != null) ad.adListener.onAdClicked();
            });
        }
    }
}
