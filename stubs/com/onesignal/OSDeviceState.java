// Stand-in for OneSignal 4 (com.onesignal.OSDeviceState): the device's push subscription state.
package com.onesignal;

/** The device state; its user id (player id) is made at OneSignal.initWithContext. */
public class OSDeviceState {
    /**
     * A random local UUID, not an id issued by OneSignal.
     */
    public final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
