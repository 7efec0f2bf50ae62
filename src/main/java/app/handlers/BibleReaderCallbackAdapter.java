/*
 * Receives the AdSubscription delivered by the AdReadyListener callback and stores it in the
 * adSubscription field of the object reached through listener.outer, replacing any earlier one.
 */
package app.handlers;

import com.pelvatro.BibleReader;

import app.handlers.ads.AdSubscription;
import app.handlers.ads.AdReadyListener;

public final class BibleReaderCallbackAdapter implements AdReadyListener {

    public final BibleReader.AdLoader listener;

    public BibleReaderCallbackAdapter(BibleReader.AdLoader listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdReady(AdSubscription adSubscription) {
        listener.outer.adSubscription = adSubscription;
    }
}
