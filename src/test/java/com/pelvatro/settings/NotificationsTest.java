/*
 * Robolectric tests of push handling. JSON pushes go through OneSignal.receiveNotification, those
 * that carry a code are stored in AppDatabase, and the list, the details screen and the badge on
 * main read them back. Screens are reopened or resumed after a change so that they reload from the
 * database. OneSignal.tags is checked for the counters written when a details screen is viewed.
 */
package com.pelvatro.settings;

import static com.pelvatro.settings.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.*;
import android.widget.*;

import com.onesignal.*;
import com.pelvatro.*;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Notification;

import java.util.List;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;

import bible.sync.*;

/** Pushes are stored, listed and shown. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());

    /**
     * Builds the push by string concatenation, so the title must contain no quotes and data must
     * be the text of a JSON object. For example, push("Plain", "{}") gives
     * {"title":"Plain","body":"Body","additionalData":{}}.
     */
    static void push(String title, String data) throws Exception {
        OneSignal.receiveNotification("{\"title\":\"" + title + "\",\"body\":\"Body\",\"additionalData\":" + data + "}");
    }

    /**
     * Queries again on each call, so it reflects changes such as isViewed made after earlier
     * reads.
     */
    List<Notification> stored() { return db.getNotifications(db.getReadableDatabase()); }

    static NotificationDetailsActivity details(Intent intent) {
        NotificationDetailsActivity d = Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup().get();
        idle();
        return d;
    }

    @Test
    public void pushWithCodeIsStoredAndCounted() throws Exception {
        fromDrawer(R.id.nav_notification, NotificationsActivity.class);
        push("Plain", "{}");
        push("New version", "{\"code\":\"c1\"}");
        // Of the two pushes, only the one with a code is stored, although both are shown as system
        // notifications below.
        assertEquals(1, stored().size());
        assertEquals("New version", stored().get(0).getTitle());
        // No buttontext was sent, so the stored notification takes the default Update Now.
        assertEquals("Update Now", stored().get(0).getButtontext());
        assertFalse(stored().get(0).isViewed());
        // Both are shown, in the app's colour (NotificationContext).
        ShadowNotificationManager shown = shadowOf((NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(2, shown.size());
        assertEquals(main.get().getColor(R.color.colorPrimary), shown.getAllNotifications().get(0).color);
        // Pausing and resuming main makes it count the unviewed notifications again for the badge.
        main.pause().resume();
        assertEquals("1", main.get().notificationBadge.getText().toString());
    }

    @Test
    public void listOpensDetailsAndMarksRead() throws Exception {
        push("First", "{\"code\":\"a\"}");
        push("Second", "{\"code\":\"b\"}");
        NotificationsActivity list = fromDrawer(R.id.nav_notification, NotificationsActivity.class);
        ListView view = list.notificationsList;
        assertEquals("Second", ((Notification) view.getAdapter().getItem(0)).getTitle());
        view.performItemClick(null, 0, 0);
        details(shadowOf(list).getNextStartedActivity());
        // The clicked row was Second, so these checks expect the database to list newest first as
        // well. Only that row is marked viewed, which leaves a badge of 1.
        assertTrue(stored().get(0).isViewed());
        assertFalse(stored().get(1).isViewed());
        main.pause().resume();
        assertEquals("1", main.get().notificationBadge.getText().toString());
    }

    @Test
    public void detailsShowOpenStoreCountViewsAndLeaveThroughAd() throws Exception {
        push("Update", "{\"code\":\"u\",\"playstoreurl\":\"market://details?id=x\",\"buttontext\":\"Get it\"}");
        // Clearing the tags first makes the view counter start from nothing, so one viewing gives
        // "1".
        OneSignal.tags.clear();
        NotificationDetailsActivity d = details(new Intent().putExtra(NotificationDetailsActivity.CODE_KEY, "u"));
        assertEquals("Update", ((TextView) d.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("1", OneSignal.tags.get("notification_viewed_count"));
        assertNotNull(OneSignal.tags.get("last_notification_viewed_date"));
        TextView button = d.findViewById(R.id.notification_button);
        assertEquals("Get it", button.getText().toString());
        button.performClick();
        // The button opens the push's playstoreurl as the data of the started intent.
        assertEquals("market://details?id=x", shadowOf(d).getNextStartedActivity().getDataString());
        assertNotNull(d.interstitialAd);
        d.onBackPressed();
        idle();
        assertTrue(d.isFinishing());
        assertNull(d.interstitialAd); // shown and dismissed before leaving
    }

    @Test
    public void tappingAPushOpensItsDetails() throws Exception {
        // Tapping a push with code z must start the details screen from the application context,
        // with z under CODE_KEY.
        OneSignal.notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(
                new OSNotification("T", "B", new JSONObject("{\"code\":\"z\"}"))));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("z", next.getStringExtra(NotificationDetailsActivity.CODE_KEY));
    }
}
