// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner view; a load shows a plain test banner, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view. loadAd posts to the main Looper: the test banner text is added and the listener set
 * by then gets onAdLoaded; a click on the banner reports onAdClicked.
 */
public class AdView extends FrameLayout {
    public static final String TEST_BANNER_TEXT = "Test Ad: banner";
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always loads, without network or checking that ad size and unit id are set; the Google
     * Mobile Ads SDK requests an ad and may report onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = new TextView(getContext());
            banner.setText(TEST_BANNER_TEXT);
            banner.setGravity(Gravity.CENTER);
            banner.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            removeAllViews();
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
