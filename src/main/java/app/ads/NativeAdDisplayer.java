/*
 * RxJava consumer that puts a loaded native ad on screen. It sizes the template view to full width
 * and wrap-content height with a 10 dp bottom margin, and makes it the container's only child. It
 * then hands the ad to an optional listener and finally binds the ad to the view.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.handlers.ads.AdReadyListener;
import app.handlers.ads.AdSubscription;

import com.pelvatro.adviews.native_ad_template.TemplateView;
import com.pelvatro.api.MyApplication;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

public final class NativeAdDisplayer implements Consumer {
    @Override
    public final void accept(Object it) {
        final NativeAd nativeAd = (NativeAd) it;

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        layoutParams.bottomMargin = MyApplication.dpToPx(10, activity);
        templateView.setLayoutParams(layoutParams);
        // Clearing first stops a repeated accept from stacking views, and it detaches templateView
        // if it already sits here, since addView rejects a child that already has a parent.
        container.removeAllViews();
        container.addView(templateView);
        // listener is optional; when present it receives an AdSubscription wrapping the ad before
        // setNativeAd runs.
        if (listener != null) {
            AdSubscription subscription = new AdSubscription(nativeAd);
            listener.onAdReady(subscription);
        }
        templateView.setNativeAd(nativeAd);
    }

    public NativeAdDisplayer(
     Activity activity,
     TemplateView templateView,
     FrameLayout container,
     AdReadyListener listener
    ) {
        this.activity = activity;
        this.templateView = templateView;
        this.container = container;
        this.listener = listener;
    }

    public final Activity activity;
    public final TemplateView templateView;
    public final FrameLayout container;
    public final AdReadyListener listener;
}
