// Stand-in for OneSignal 4 (com.onesignal.OSMutableNotification): a push whose display can be changed.
package com.onesignal;

import androidx.core.app.NotificationCompat;

/** A copy of a push whose display extender can be set. */
public class OSMutableNotification extends OSNotification {
    OSMutableNotification(OSNotification notification) {
        super(notification.title, notification.body, notification.additionalData);
        this.notificationExtender = notification.notificationExtender;
    }

    public void setExtender(NotificationCompat.Extender extender) {
        this.notificationExtender = extender;
    }
}
