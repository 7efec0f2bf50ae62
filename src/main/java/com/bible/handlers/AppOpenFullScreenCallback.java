/*
 * Tracks one app-open ad through its lifecycle by flipping the shared static showing flag on
 * display. On dismissal it releases the manager's ad and asks the manager to load a replacement.
 */
package com.bible.handlers;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelvatro.api.AppOpenManager;

/**
 * Tracks a shown app-open ad: marks it showing, and when dismissed clears it and loads the next.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the ad first means the manager holds no spent ad while the next one loads, and
        // the flag is already false when loading starts.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
