// Stand-in for AppLovin (com.applovin.sdk.AppLovinSdk): the SDK; initialization does nothing.
package com.applovin.sdk;

import android.content.Context;

/** The AppLovin SDK for one key; nothing is contacted. */
public class AppLovinSdk {
    public final String sdkKey;

    AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * The settings and context are ignored here, whereas AppLovin's SDK takes its configuration
     * from them.
     */
    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk(sdkKey);
    }

    /** Does nothing: the stand-in serves no ads of its own. */
    public void initializeSdk() {
    }
}
