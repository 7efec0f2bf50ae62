/*
 * Reads every stored notification from AppDatabase and keeps the first whose code equals the
 * CODE_KEY extra. It sets that row's viewed column to 1, then builds the screen from it. Other
 * objects do the remaining work: PlayStoreOpenClickListener handles the button, the
 * NotificationViewCountUpdater singleton receives the OneSignal tags, and NotificationAdLoader
 * receives this activity both as a context and as a Callback. This class never assigns the public
 * interstitialAd field, so Back only shows an ad once something else has set it.
 */
package com.pelvatro;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.onesignal.OneSignal;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.quiz.components.views.BaseView;

import app.handlers.NotificationAdLoader;
import app.handlers.NotificationViewCountUpdater;
import app.handlers.PlayStoreOpenClickListener;
import app.store.Callback;
import bible.sync.AppDatabase;

/**
 * One notification, found by its code: marks it read, counts the view in the OneSignal tags, and
 * its button opens the store link. Leaving goes through the interstitial when one is loaded.
 */
public class NotificationDetailsActivity extends BaseView implements Callback {
    /**
     * Intent extra that holds the notification's code; NotificationsActivity puts it when a row is
     * tapped.
     */
    public static final String CODE_KEY = "notification_code";
    public InterstitialAd interstitialAd;
    public Notification notificationItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String code = getIntent().getStringExtra(CODE_KEY);
        AppDatabase appDatabase = new AppDatabase(this);
        // Linear scan where the first match wins. If the extra is missing, code is null, equals
        // never matches, and the screen closes below.
        for (Notification notification : appDatabase.getNotifications(appDatabase.getReadableDatabase())) {
            if (notification.getCode().equals(code)) {
                notificationItem = notification;
                break;
            }
        }
        // No match: the database is closed and the screen finishes before setContentView, so
        // nothing is shown, no view is counted and no ad is loaded.
        if (notificationItem == null) {
            appDatabase.close();
            finish();
            return;
        }
        ContentValues viewed = new ContentValues();
        viewed.put("viewed", 1);
        // The where clause binds the code as an argument. The same AppDatabase served the read
        // above and is closed only after this write.
        appDatabase.getWritableDatabase().update("app_notifications", viewed, "code=?", new String[]{code});
        appDatabase.close();

        setContentView(R.layout.notification_details_layout);
        ((TextView) findViewById(R.id.notification_title)).setText(notificationItem.getTitle());
        ((TextView) findViewById(R.id.notification_description)).setText(notificationItem.getDescription());
        // An empty image URL skips Glide and leaves the ImageView as the layout defines it.
        if (!notificationItem.getImageurl().isEmpty()) {
            Glide.with(this).load(notificationItem.getImageurl()).into((ImageView) findViewById(R.id.notification_image));
        }
        Button button = findViewById(R.id.notification_button);
        button.setText(notificationItem.getButtontext());
        button.setOnClickListener(new PlayStoreOpenClickListener(this));
        OneSignal.getTags(NotificationViewCountUpdater.INSTANCE);
        // This activity is passed twice: as the context, and as the Callback whose notifyChanged
        // below finishes the screen.
        InterstitialAd.load(this, getString(R.string.interstitial_no_video), MyApplication.createAdRequest(), new NotificationAdLoader(this, this));
    }

    @Override
    public void onBackPressed() {
        // When an ad is set, Back shows it instead of leaving, and the screen stays open until
        // something finishes it.
        if (interstitialAd != null) interstitialAd.show(this);
        else super.onBackPressed();
    }

    @Override
    public void notifyChanged() {
        // Closes the screen whenever a holder of this Callback reports a change.
        finish();
    }
}
