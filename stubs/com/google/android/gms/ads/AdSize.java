// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner of the given width; the test banner is 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored and the height is fixed; Google's SDK works the height out from
        // the device's screen in the current orientation.
        return new AdSize(width, 50);
    }
}
