/*
 * The child views come from the layout this view is inflated with. setNativeAd looks them up by id
 * on each call, so it works only after inflation.
 */
package com.pelvatro.adviews.native_ad_template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelvatro.catholicbible.R;

/**
 * The "medium" native ad template (list_teplate_ad_layout / list_template_dark): shows the ad's
 * headline, body and call to action inside its NativeAdView.
 */
public class TemplateView extends FrameLayout {
    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the template's views with the ad's texts and binds the ad to them. */
    public void setNativeAd(NativeAd nativeAd) {
        NativeAdView adView = findViewById(R.id.native_ad_view);
        TextView headline = findViewById(R.id.primary);
        TextView body = findViewById(R.id.tertiary);
        Button callToAction = findViewById(R.id.cta);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // The text views are registered with the NativeAdView before setNativeAd, so the SDK has
        // those assets in place when the ad is bound.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
    }
}
