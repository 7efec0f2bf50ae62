/*
 * RxJava error consumer that ignores the error it receives and calls Config.loadBannerAd again
 * with the same activity, container and ad unit id.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelvatro.dataModels.Config;

import io.reactivex.functions.Consumer;

/** Handles an error by reloading the banner ad */
public final class BannerRetry implements Consumer {
    @Override
    public final void accept(Object it) {
        Throwable error = (Throwable) it;
        Config.loadBannerAd(activity, container, adUnitId);
    }

    public BannerRetry(Activity activity, FrameLayout container, String adUnitId) {
        this.activity = activity;
        this.container = container;
        this.adUnitId = adUnitId;
    }

    public final Activity activity;
    public final FrameLayout container;
    public final String adUnitId;
}
