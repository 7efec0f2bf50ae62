// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.InitializationStatus): the result of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

/** Initialization result; the stand-in's initialization always completes. */
public final class InitializationStatus {
}
