/*
 * RxJava source that starts a native ad load on each subscription through the Mobile Ads AdLoader.
 * The loaded ad goes to NativeAdLoadedListener, which emits it and then completes. Ad events go to
 * a NativeAdTrackingListener built from placement and activity.
 */
package app.ads;

import android.app.Activity;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.NativeAdTrackingListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts a native ad load when run; the ad reaches the emitter through NativeAdLoadedListener, and
 * NativeAdTrackingListener receives only placement and activity.
 */
public final class NativeAdLoader implements ObservableOnSubscribe<NativeAd> {
    @Override
    public final void subscribe(ObservableEmitter<NativeAd> emitter) {
        // A new AdLoader is built on every subscribe, so each subscriber triggers its own request.
        AdLoader loader =
            new com
            .google
            .android
            .gms
            .ads
            .AdLoader
            .Builder(activity, adUnitId)
            .forNativeAd(new NativeAdLoadedListener(emitter))
            .withAdListener(new NativeAdTrackingListener(placement, activity))
            .build();

        AdRequest request = MyApplication.createAdRequest();
        // loadAd only starts the request, so subscribe returns before anything is emitted, and the
        // ad arrives later through the listener.
        loader.loadAd(request);
    }

    public NativeAdLoader(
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
