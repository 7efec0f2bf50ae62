// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): an ad request holding the network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

/** A built ad request; networkExtras holds each adapter's extras bundle by adapter class name. */
public final class AdRequest {
    /**
     * The extras are a public field here; Google's AdRequest gives them only through
     * getNetworkExtrasBundle with the adapter class.
     */
    public final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** Collects extras and builds the request. */
    public static final class Builder {
        public final Bundle networkExtras = new Bundle();

        /**
         * Any class is accepted, whereas Google's builder takes only mediation adapter classes.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(networkExtras));
        }
    }
}
