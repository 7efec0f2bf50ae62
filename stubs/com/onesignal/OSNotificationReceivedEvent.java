// Stand-in for OneSignal 4 (com.onesignal.OSNotificationReceivedEvent): an arriving push handed to the app's extension.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** An arriving push; complete hands the given notification on to be shown (null shows nothing). */
public class OSNotificationReceivedEvent {
    public static final String CHANNEL_ID = "onesignal_default";
    public static int nextNotificationId = 1;
    public final Context context;
    public final OSNotification notification;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Shows the notification in the status bar, through its extender when it has one. */
    public void complete(OSNotification shown) {
        // If complete is never called, nothing shows; OneSignal 4 shows the original push itself
        // after a timeout.
        if (shown == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(shown.getTitle())
                .setContentText(shown.getBody());
        if (shown.notificationExtender != null) builder.extend(shown.notificationExtender);
        manager.notify(nextNotificationId++, builder.build());
    }
}
