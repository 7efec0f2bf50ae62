/*
 * Analytics-only AdMob listener for native ads. It resets the stored native_freq_psn_on_nav
 * counter to 0 on load and logs native_clicks and user_engagement on click, but a failed load does
 * nothing beyond the base call.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.os.Bundle;

import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core.support.AppPreferences;

public final class NativeAdTrackingListener extends AdListener {
    private final Activity activity;
    private final String screenName;

    public NativeAdTrackingListener(String screenName,Activity activity) {
        this.screenName = screenName;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AppPreferences.getInstance().putInt("native_freq_psn_on_nav",0);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Exceptions from logging are caught and printed, so they stay inside this callback.
        // Unlike NativeAdEmitterListener, this bundle has no ad_impression key.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            bundle.putString("screen_class", screenName);
            bundle.putString("ad_click", "native");
            MyApplication.logEvent(activity,"native_clicks",bundle);
            MyApplication.logEvent(activity,"user_engagement",bundle);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
