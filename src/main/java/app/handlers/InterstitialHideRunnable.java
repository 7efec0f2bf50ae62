/*
 * Action that reveals the reader's loaded interstitial. It hides the loading overlay, shows the
 * ad, then cancels and clears any pending ad timer.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;

import com.pelvatro.BibleReader;

import io.reactivex.functions.Action;

public final class InterstitialHideRunnable implements Action {
    public final BibleReader reader;


    public InterstitialHideRunnable(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        reader.adLoaderLayout.setVisibility(View.GONE);
        // interstitialAd must already be loaded, because it is used here without a null check.
        reader.interstitialAd.show(reader);
        CountDownTimer timer = reader.adTimer;
        if (timer != null) {
            timer.cancel();
            reader.adTimer = null;
        }
    }
}
