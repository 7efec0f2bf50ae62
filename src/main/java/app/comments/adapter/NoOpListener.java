/*
 * An ad-ready listener whose callback does nothing, shared through the single INSTANCE field.
 */
package app.comments.adapter;

import app.handlers.ads.AdReadyListener;
import app.handlers.ads.AdSubscription;

public final class NoOpListener implements AdReadyListener {

    public final static NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onAdReady(AdSubscription adSubscription) {}
}
