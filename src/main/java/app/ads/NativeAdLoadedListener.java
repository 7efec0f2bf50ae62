package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import j.a.e_2;
import j.a.p.e.b.b;

/**
 * Passes the loaded ad to g and then calls c on the same emitter, in that order.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    @Override public final void onNativeAdLoaded(NativeAd ad) {
        b.a emitter = (b.a) this.emitter;
        emitter.g(ad);
        emitter.c();
    }

    public NativeAdLoadedListener(e_2 emitter) {
        this.emitter = emitter;
    }

    public final e_2 emitter;
}
