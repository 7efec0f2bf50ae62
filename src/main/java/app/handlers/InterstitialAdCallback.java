/*
 * Full-screen callbacks for the interstitial ad shown from Settings. Clicks and impressions are
 * logged as screen events under the SettingsActivity name. On dismissal the stored ad is cleared
 * and the supplied Callback is notified. InterstitialLoadCallback attaches this callback when an
 * ad loads.
 */
package app.handlers;

import com.pelvatro.Settings;
import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.store.Callback;

public class InterstitialAdCallback extends FullScreenContentCallback {

    public final Callback callback;

    public final Settings settings;

    public InterstitialAdCallback(Settings settings, Callback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(settings, "interstitial_clicks", "SettingsActivity");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before notifying, so code run by the callback already sees no loaded ad.
        settings.interstitialAd = null;
        callback.notifyChanged();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(settings, "interstitial_impressions", "SettingsActivity");
    }
}
