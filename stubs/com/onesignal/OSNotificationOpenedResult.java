// Stand-in for OneSignal 4 (com.onesignal.OSNotificationOpenedResult): what the opened handler receives.
package com.onesignal;

/** The opened notification. */
public class OSNotificationOpenedResult {
    public final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
