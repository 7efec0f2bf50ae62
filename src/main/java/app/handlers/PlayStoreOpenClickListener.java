/*
 * Opens the Play Store address of the notification shown in NotificationDetailsActivity with an
 * ACTION_VIEW intent. When no installed app can handle it, the ActivityNotFoundException is logged
 * and the click does nothing else.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvatro.NotificationDetailsActivity;

public final class PlayStoreOpenClickListener implements View.OnClickListener {

    public final NotificationDetailsActivity activity;

    public PlayStoreOpenClickListener(NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.notificationItem.getPlaystoreurl()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
