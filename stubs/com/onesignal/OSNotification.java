// Stand-in for OneSignal 4 (com.onesignal.OSNotification): a received push.
package com.onesignal;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

/** A push: title, body, the additional data (null when the push has none) and the display extender. */
public class OSNotification {
    public final String title;
    public final String body;
    public final JSONObject additionalData;
    public NotificationCompat.Extender notificationExtender;

    public OSNotification(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
