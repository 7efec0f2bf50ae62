/*
 * Handles taps on OneSignal notifications by reading the payload's additional data. Only when it
 * carries a "code" field does it start NotificationDetailsActivity with that value under CODE_KEY;
 * any other tap opens nothing from here.
 */
package com.bible.handlers;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.pelvatro.NotificationDetailsActivity;

import org.json.JSONObject;

/**
 * A tapped push that carries a "code" opens its details screen.
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
    public final Application application;

    public NotificationOpenedHandler(Application application) {
        this.application = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        JSONObject data = result.getNotification().getAdditionalData();
        // Additional data is null when the push sent none, so both checks are needed before
        // reading "code".
        if (data != null && data.has("code")) {
            Intent intent = new Intent(application, NotificationDetailsActivity.class)
                    .putExtra(NotificationDetailsActivity.CODE_KEY, data.optString("code"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
}
