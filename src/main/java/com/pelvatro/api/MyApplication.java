/*
 * Sets up the process: it installs SplitCompat, plants a Timber debug tree, keeps a static
 * instance, starts push, analytics and ad SDKs, creates the bible_versions table, and counts app
 * launches up to a limit from the stored AdController. initAds decides from that same AdController
 * whether to create an AppOpenManager and whether to start AppLovin. The static helpers log
 * Firebase events with a timestamp, build ad requests, color drawables, convert dp to pixels and
 * map background codes to colors. getAppContext and createAdRequest depend on instance, which is
 * only set in onCreate.
 */
package com.pelvatro.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;

import androidx.annotation.ColorInt;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.pelvatro.catholicbible.R;
import com.pelvatro.core.models.AdController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.common.util.bundle.BundleFactory;
import app.core.support.AppPreferences;
import com.bible.handlers.NotificationOpenedHandler;
import app.store.PrefsStore;
import bible.sync.AdHelper;
import com.onesignal.OneSignal;
import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyApplication extends Application {


    /**
     * Set in onCreate; read by getAppContext.
     */
    public static MyApplication instance;
    /**
     * Filled once by initSdks; later calls keep the first instance.
     */
    public static AppPreferences preferences;


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // enable SplitCompat
        SplitCompat.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any tree planted by an earlier onCreate in this process, so each line is logged once.
        Timber.uprootAll();
        Timber.plant(new Timber.DebugTree());
        // Assigned before initSdks so static helpers such as createAdRequest can reach the context
        // during SDK setup.
        instance = this;
        //init sdks
        initSdks();
        // Any failure is caught inside, so onCreate continues to the usage counter.
        createBibleVersionTable();
        AdController adController = PrefsStore.getAdController(this);
        if (adController != null) {
            // The counter rises by one per launch until it reaches the AdController limit and then
            // stays there. For example, with a limit of 3 and a stored 2 it becomes 3, and on
            // later launches it stays 3.
            int showAdOnUsageCount = AppPreferences.getInstance().getInt("show_ad_on_usage");
            if (showAdOnUsageCount < adController.getShow_ad_on_app_usage()) {
                AppPreferences.getInstance().putInt("show_ad_on_usage", (showAdOnUsageCount + 1));
            }
        }
    }

    public final void createBibleVersionTable() {
        try {
            AdHelper adHelper = AdHelper.getInstance(this);
            adHelper.open();
            //create table
            adHelper.execSql(this,
                    "CREATE TABLE IF NOT EXISTS `bible_versions` (\n`_id`INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n`title` TEXT(50) NOT NULL DEFAULT '',\n`table_name` TEXT(50) NOT NULL UNIQUE,\n`is_in_built` INTEGER NOT NULL DEFAULT 0,\n`is_local_lang` INTEGER NOT NULL DEFAULT 0,\n`is_english_prefered` INTEGER NOT NULL DEFAULT 0\n)");
            // Not reached if execSql throws, since control jumps to the catch.
            adHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Initialize app sdks
     */
    public void initSdks() {
        if (preferences == null) {
            preferences = AppPreferences.getInstance();
        }
        // Order here: OneSignal, then Facebook and its activation event, then the Firebase
        // instance, then ads.
        initOneSignal(this);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        FirebaseAnalytics.getInstance(this);
        initAds();
    }


    public final void initAds() {
        try {
            // init google adMobs
            List<String> testDeviceIds = new ArrayList<>();
            // The list is empty, so no device is marked as a test device.
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            // The completion callback is empty. Ads requested before initialization completes are
            // handled by the SDK.
            MobileAds.initialize(this, initStatus -> {

            });

            //init app lovin ads
            AdController adController = PrefsStore.getAdController(this);
            if (adController != null) {
                // init app open ads
                if (adController.isEnable_app_open_ad()) {
                    // The AppOpenManager registers itself for lifecycle callbacks in its
                    // constructor, so it stays alive without a stored reference.
                    new AppOpenManager(this);
                }

                if (adController.isUse_app_lovin()) {
                    AppLovinSdkSettings settings = new AppLovinSdkSettings(this);
                    String sdkKey = this.getResources().getString(R.string.applovin_sdk_key);

                    AppLovinSdk.getInstance(sdkKey, settings, this).initializeSdk();
                }


            } else {
                // With no stored AdController, app open ads default to on.
                new AppOpenManager(this);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Init oneSignal
     *
     * @param application Application Object
     * @see NotificationOpenedHandler
     */
    public static void initOneSignal(Application application) {
        String oneSignalAppId = application.getResources().getString(R.string.onesignal_app_id);
        // The SDK is initialized with the context before the app id is set.
        OneSignal.initWithContext(application);
        OneSignal.setAppId(oneSignalAppId);
        NotificationOpenedHandler notificationOpenedHandler = new NotificationOpenedHandler(application);
        // Sets the notification opened handler.
        OneSignal.setNotificationOpenedHandler(notificationOpenedHandler);
    }


    /**
     * Log app events to firebase
     *
     * @param context   Context Object
     * @param eventName Firebase event name
     * @param bundle    Extra data
     * @see FirebaseAnalytics
     */
    public static void logEvent(Context context, String eventName, Bundle bundle) {
        if (context != null) {
            // On a formatting failure the event is still logged, with date_time set to
            // "date_error".
            String timeStamp = "";
            try {
                Calendar calendar = Calendar.getInstance();
                // Pattern gives year-month-day then 24-hour hours:minutes:seconds in the device's
                // default time zone.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" +
                        "-MM-dd HH:mm:ss");
                timeStamp = simpleDateFormat.format(calendar.getTime());
            } catch (Exception e) {
                timeStamp = "date_error";
                e.printStackTrace();
            }
            // Writes into the caller's bundle, so the caller sees the added date_time key
            // afterwards. With a null context nothing is added or logged.
            bundle.putString("date_time", timeStamp);
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        }

    }


    /**
     * Log firebase event
     *
     * @param context    Context Object
     * @param eventName  Event  Name
     * @param screenName Screen Name
     * @see FirebaseAnalytics
     */
    public static void logScreenEvent(Context context, String eventName, String screenName) {
        Bundle bundle = BundleFactory.create("screen_name", screenName);
        // Only this exact event name gets the extra ad_click parameter.
        if (eventName.equals("interstitial_clicks")) {
            bundle.putString("ad_click", "interstitial");
        }
        logEvent(context, eventName, bundle);
    }

    /**
     * Set drawable color
     *
     * @param drawable Drawable
     * @param color    Color
     */
    public static void setDrawableColor(Drawable drawable,
                                        @ColorInt int color) {
        // Drawables of any other type are left unchanged.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            colorDrawable.setColor(color);
        }
    }


    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.625 gives 26.25, which becomes 26.
        return Math.round((float) dp * density);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }


    public static AdRequest createAdRequest() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        try {
            // The AdController is read on every call, so a change to the stored settings applies
            // to the next request.
            AdController adController = PrefsStore.getAdController(getAppContext());
            if (adController != null) {
                if (adController.isUse_app_lovin()) {
                    Bundle extras =
                            new AppLovinExtras.Builder().setMuteAudio(false).build();
                    adRequest.addNetworkExtrasBundle(ApplovinAdapter.class, extras);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adRequest.build();
    }


    public static int getBackgroundColor(Resources resources, String backgroundType) {
        switch (backgroundType) {
            case "1":
                return resources.getColor(R.color.bk_color_1);
            case "2":
                return resources.getColor(R.color.bk_color_2);
            case "3":
                return resources.getColor(R.color.bk_color_3);
            case "4":
                return resources.getColor(R.color.bk_color_4);
            case "5":
                return resources.getColor(R.color.bk_color_5);
            default:
                // Any code other than "1" to "5" returns color int 0, which is fully transparent.
                return 0;
        }
    }
}
