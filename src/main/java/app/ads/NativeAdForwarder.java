package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.ObservableEmitter;

/**
 * Passes the loaded ad to onNext and then calls onComplete on the same emitter, in that order.
 */
public final class NativeAdForwarder implements NativeAd.OnNativeAdLoadedListener {
    @Override public final void onNativeAdLoaded(NativeAd ad) {
        emitter.onNext(ad);
        emitter.onComplete();
    }

    public NativeAdForwarder(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public final ObservableEmitter emitter;
}
