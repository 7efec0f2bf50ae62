// Stand-in for AppLovin's AdMob adapter (com.applovin.mediation.AppLovinExtras): builds the adapter's extras Bundle.
package com.applovin.mediation;

import android.os.Bundle;

/** Builds the AppLovin extras bundle for an ad request. */
public final class AppLovinExtras {
    public static final class Builder {
        public boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("mute_audio", muteAudio);
            return extras;
        }
    }
}
