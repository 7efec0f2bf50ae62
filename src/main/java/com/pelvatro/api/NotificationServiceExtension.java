/*
 * Handles a OneSignal remote notification before it is displayed. It attaches a
 * NotificationContext as the display extender and stores notifications whose additional data has a
 * "code" key in the app database. Missing fields are stored as empty strings, and the button text
 * defaults to "Update Now". Any exception while saving is caught and printed, so event.complete is
 * still called and the notification is still handed on.
 */
package com.pelvatro.api;

import android.content.Context;

import com.pelvatro.dataModels.Notification;

import com.bible.handlers.NotificationContext;
import bible.sync.AppDatabase;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        // Read properties from the received notification.
        OSNotification osNotification = event.getNotification();

        // Changes go on the mutable copy, which is what event.complete receives.
        OSMutableNotification mutableNotification = osNotification.mutableCopy();

        NotificationContext notificationContext = new NotificationContext(context);
        mutableNotification.setExtender(notificationContext);

        try {
            AppDatabase appDatabase = new AppDatabase(context);

            // save update notification data to database
            if (osNotification.getAdditionalData().has("code")) {
                JSONObject data = osNotification.getAdditionalData();
                com.pelvatro.dataModels.Notification notification = new Notification();
                notification.setCode(data.optString("code", ""));
                notification.setTitle(osNotification.getTitle());
                notification.setDescription(osNotification.getBody());
                notification.setImageurl(data.optString("imageUrl", ""));
                notification.setPlaystoreurl(data.optString("playstoreurl", ""));
                notification.setTimestamp(data.optString("timestamp", ""));
                notification.setAppstoreurl(data.optString("appstoreurl", ""));
                notification.setButtontext(data.optString("buttontext", "Update Now"));
                appDatabase.saveNotification(appDatabase.getWritableDatabase(), notification);
                // The database is closed only on this path; when there is no "code" key the
                // AppDatabase is created but not written.
                appDatabase.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called after the try, so it runs whether saving succeeded, failed or was skipped.
        event.complete(mutableNotification);
    }
}
