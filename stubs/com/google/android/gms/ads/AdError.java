// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdError): the error given when a full-screen ad cannot show.
package com.google.android.gms.ads;

/** Error of an ad operation; the stand-in never fails, so nothing creates one. */
public class AdError {
}
