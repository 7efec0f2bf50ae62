/*
 * Handles confirming a sync. The dialog is cancelled first. Only when a last sync time is stored
 * does it start SyncAllUpService and show a toast promising a notification when done; otherwise
 * nothing starts.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.services.SyncAllUpService;

import common.ui.ToastHelper;

public final class SyncConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;


    public SyncConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (activity.appPrefs.getLastSyncTime() != null) {
            Intent intent = new Intent(activity, SyncAllUpService.class);
            // The intent is stored in MainActivity's static sharedIntent before the service is
            // started.
            MainActivity.sharedIntent = intent;
            activity.startService(intent);
            ToastHelper.show(activity, activity.resources.getString(R.string.we_show_notification_when_done_with_sync));
        }
    }
}
