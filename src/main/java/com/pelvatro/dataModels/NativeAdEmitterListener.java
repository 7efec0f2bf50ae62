/*
 * An AdMob listener tied to an RxJava ObservableEmitter of native ads. A failed load emits null
 * and completes the stream. A successful load only resets the stored native_freq_psn_on_nav
 * counter to 0, and a click logs native_clicks and user_engagement analytics.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.os.Bundle;

import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.core.support.AppPreferences;

import io.reactivex.ObservableEmitter;

public final class NativeAdEmitterListener extends AdListener {
    private final Activity activity;
    private final String screenName;
    /**
     * Only onAdFailedToLoad uses the emitter here.
     */
    private final ObservableEmitter<NativeAd> emitter;

    public NativeAdEmitterListener(ObservableEmitter<NativeAd> emitter, String screenName, Activity activity) {
        this.emitter = emitter;
        this.screenName = screenName;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // On failure the emitter gets onNext(null) and then onComplete(); RxJava turns the null
        // into onError, which loads a banner instead.
        super.onAdFailedToLoad(loadAdError);
        emitter.onNext(null);
        emitter.onComplete();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AppPreferences.getInstance().putInt("native_freq_psn_on_nav",0);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The try/catch keeps an exception from analytics logging from propagating out of the
        // SDK's click callback. Both events share one bundle with screenName under two keys and
        // "native" under two.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            bundle.putString("screen_class", screenName);
            bundle.putString("ad_click", "native");
            bundle.putString("ad_impression", "native");
            MyApplication.logEvent(activity,"native_clicks",bundle);
            MyApplication.logEvent(activity,"user_engagement",bundle);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
