/*
 * Shows an app open ad when the whole app comes back to the foreground, and otherwise keeps one
 * loaded. The constructor registers the instance for per-activity callbacks and for the process
 * lifecycle. onActivityStarted and onActivityResumed record the foreground activity in
 * currentActivity, which onStart uses as the host for the ad. loadAd stores each loaded ad and its
 * load time, and isAdAvailable checks both before onStart calls show. isShowingAd is static and
 * shared by every instance, and onStart only reads it.
 */
package com.pelvatro.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvatro.SplashScreen;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bible.handlers.AppOpenFullScreenCallback;
import app.core.support.AppPreferences;

import java.util.Arrays;
import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final Application application;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;
    public Activity currentActivity;
    /**
     * Compared by exact runtime class, so a subclass of one of these activities is not excluded.
     */
    public Class<?>[] excludedActivities = {
            SplashScreen.class, CountryPicker.class,
            PhoneNumberRegistrationActivity.class, SMSVerificationActivity.class,
            RegistrationActivity.class
    };
    /**
     * Static and overwritten by each constructor call, so all instances load from the last
     * resource value read.
     */
    public static String adUnitId = "";

    public static boolean isShowingAd = false;

    public AppOpenManager(Application application) {
        this.application = application;
        adUnitId = application.getResources().getString(R.string.app_open_ad_unit);
        this.application.registerActivityLifecycleCallbacks(this);
        // Observing ProcessLifecycleOwner makes onStart run when the app as a whole returns to the
        // foreground, not on every activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void loadAd() {

        // A load is skipped only when isAdAvailable is true. An ad that has expired, or whose host
        // activity is excluded, counts as unavailable, so a new load is requested and replaces it
        // when it arrives.
        if (isAdAvailable())
            return;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        AppOpenManager.this.appOpenAd = ad;
                        // Wall-clock time in milliseconds, which isAdAvailable uses as the start
                        // of the ad's lifetime.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // Asynchronous: appOpenAd stays unchanged until onAdLoaded runs later.
        AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


    }


    public boolean isAdAvailable() {
        if (appOpenAd == null) {
            return false;
        }
        // Uses the activity last recorded by the lifecycle callbacks.
        boolean exclude = Arrays.asList(excludedActivities).contains(currentActivity.getClass());
        if (exclude) {
            return false;
        }
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // The limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 3 h 59 min ago is usable and
        // one loaded exactly 4 h ago is not.
        return (dateDifference < (numMilliSecondsPerHour * 4));
    }


    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only destroying the current activity clears the host; another activity that stays
        // current is kept.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Set on both start and resume so the newest visible activity is the ad host.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Its return value is unused; the call comes before the static sharedPreferences field is
        // read.
        AppPreferences.getInstance();
        // A missing key counts as enabled.
        if (AppPreferences.sharedPreferences.getBoolean("enable_app_open_ad", true)) {

            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenFullScreenCallback fullScreenContentCallback =
                        new AppOpenFullScreenCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // Shown over the activity recorded by the last start or resume callback.
                appOpenAd.show(currentActivity);

            } else {
                // Reached both when an ad is already showing and when none is usable. In the first
                // case loadAd still returns early if the current ad is fresh and its host is
                // allowed.
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }


}
