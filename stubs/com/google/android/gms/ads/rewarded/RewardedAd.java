// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAd): a plain test rewarded ad, no network.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A test rewarded ad. load posts the ad to the callback on the main Looper; show posts
 * onAdShowedFullScreenContent, one reward to the listener, then onAdDismissedFullScreenContent.
 */
public class RewardedAd {
    public final String adUnitId;
    public FullScreenContentCallback fullScreenContentCallback;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdShowedFullScreenContent();
            // Always grants 10 "Reward" at once; the library grants the ad unit's reward only
            // after the user watches enough.
            rewardListener.onUserEarnedReward(new RewardItem(10, "Reward"));
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
