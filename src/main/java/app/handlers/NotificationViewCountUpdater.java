/*
 * Handles the OneSignal tags callback. It increments the notification_viewed_count tag and sets
 * last_notification_viewed_date to the current local date in yyyy-MM-dd form. A missing, null or
 * unreadable count is treated as 0, so the first view stores 1.
 */
package app.handlers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import com.onesignal.OneSignal;

public final class NotificationViewCountUpdater implements OneSignal.OSGetTagsHandler {

    public static final NotificationViewCountUpdater INSTANCE = new NotificationViewCountUpdater();

    @Override
    public final void tagsAvailable(JSONObject json) {
        int viewedCount = 0;

        try {
            if (json != null && json.has("notification_viewed_count") && !json.isNull("notification_viewed_count"))
                viewedCount = json.getInt("notification_viewed_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: a stored count of 4 is sent back as 5.
        int newCount = viewedCount + 1;
        OneSignal.sendTag("notification_viewed_count", String.valueOf(newCount));
        String date = "date_error";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // If formatting fails, the date tag is sent with the fallback text date_error.
            date = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OneSignal.sendTag("last_notification_viewed_date", date);
    }
}
