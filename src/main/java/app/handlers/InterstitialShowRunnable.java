/*
 * Action for the settings screen that hides the ad loading overlay and shows the interstitial.
 * That ad must already be loaded, and no timer is involved.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.Settings;

import io.reactivex.functions.Action;

public final class InterstitialShowRunnable implements Action {
    public final Settings settings;


    public InterstitialShowRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        settings.adLoaderLayout.setVisibility(View.GONE);
        settings.interstitialAd.show(settings);
    }
}
