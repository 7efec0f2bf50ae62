// Stand-in for Google Mobile Ads (com.google.android.gms.ads.RequestConfiguration): global request settings.
package com.google.android.gms.ads;

import java.util.List;

/** Request settings: the device ids that get test ads. */
public final class RequestConfiguration {
    /**
     * A public field here; the library exposes it through getTestDeviceIds.
     */
    public final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        public List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
