// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.OnInitializationCompleteListener).
package com.google.android.gms.ads.initialization;

/** Told when MobileAds.initialize has finished. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
