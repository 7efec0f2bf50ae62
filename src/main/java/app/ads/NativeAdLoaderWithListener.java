/*
 * Single-load native ad source like NativeAdLoader, except that both listeners share the
 * subscriber's emitter. NativeAdForwarder emits the ad and completes, and NativeAdEmitterListener
 * receives the same emitter along with placement and activity.
 */
package app.ads;

import android.app.Activity;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.NativeAdEmitterListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Like NativeAdLoader, but NativeAdEmitterListener also receives the emitter, along with placement and activity.
 */
public final class NativeAdLoaderWithListener implements ObservableOnSubscribe<NativeAd> {
    @Override
    public final void subscribe(ObservableEmitter<NativeAd> emitter) {
        // Each subscription builds its own AdLoader and sends its own request.
        AdLoader loader =
            new com
            .google
            .android
            .gms
            .ads
            .AdLoader
            .Builder(activity, adUnitId)
            .forNativeAd(new NativeAdForwarder(emitter))
            .withAdListener(new NativeAdEmitterListener(emitter, placement, activity))
            .build();

        AdRequest request = MyApplication.createAdRequest();
        loader.loadAd(request);
    }

    public NativeAdLoaderWithListener(
     Activity activity,
     String adUnitId,
     String placement
    ) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    public final Activity activity;
    public final String adUnitId;
    public final String placement;
}
