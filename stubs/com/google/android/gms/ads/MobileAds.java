// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): SDK setup; nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Keeps the request configuration and reports initialization complete on the main Looper. */
public final class MobileAds {
    public static RequestConfiguration requestConfiguration;
    public static boolean initialized;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        // Contacts nothing and reports an empty status; the SDK first initializes its adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
