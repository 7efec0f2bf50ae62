// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): the error given when an ad fails to load.
package com.google.android.gms.ads;

/** Error of an ad load; the stand-in's loads always succeed. */
public final class LoadAdError extends AdError {
}
