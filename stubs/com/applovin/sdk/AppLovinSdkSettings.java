// Stand-in for AppLovin (com.applovin.sdk.AppLovinSdkSettings): SDK settings, none used.
package com.applovin.sdk;

import android.content.Context;

/** Settings handed to AppLovinSdk.getInstance. */
public class AppLovinSdkSettings {
    /**
     * The context is ignored and no option can be set, unlike AppLovin's settings class.
     */
    public AppLovinSdkSettings(Context context) {
    }
}
