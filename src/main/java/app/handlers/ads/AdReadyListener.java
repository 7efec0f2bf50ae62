/*
 * Callback between ad loading and the screen that shows the ad.
 */
package app.handlers.ads;

/**
 * Told when a native ad is on screen, with the subscription that releases it.
 */
public interface AdReadyListener {
    void onAdReady(AdSubscription adSubscription);
}
