/*
 * Follows the reader's interstitial ad through its full-screen lifecycle. On dismissal it clears
 * the reader's ad reference and notifies the supplied callback. It logs impressions and clicks as
 * screen events under the BibleReaderActivity name. A failure to show is ignored, so the callback
 * is not notified then.
 */
package app.handlers;

import androidx.annotation.NonNull;

import app.store.Callback;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final BibleReader reader;
    public final Callback callback;


    public InterstitialFullScreenCallback(BibleReader reader, Callback callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reference is cleared before the callback runs, so the callback sees no ad held by
        // the reader.
        this.reader.interstitialAd = null;
        this.callback.notifyChanged();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MyApplication.logScreenEvent(this.reader, "b_reader_interstitial_impressions", "BibleReaderActivity");
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MyApplication.logScreenEvent(this.reader, "b_reader_interstitial_clicks", "BibleReaderActivity");
    }
}
