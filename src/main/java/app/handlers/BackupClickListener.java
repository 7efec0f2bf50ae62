/*
 * Handles the confirm button of a backup or restore dialog. It checks that an action and at least
 * one item are chosen, otherwise it shows a toast and leaves the dialog open. A backup records
 * today's date and schedules the backup work. A restore passes the three item choices to the
 * settings screen's file picker.
 */
package app.handlers;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;

import common.ui.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BackupClickListener implements View.OnClickListener {
    public final Settings settings;
    public final View view;

    @Override
    public final void onClick(View v) {
        RadioButton backupRadio = view.findViewById(R.id.backup_radio);
        RadioButton restoreRadio = view.findViewById(R.id.restore_radio);
        if (!backupRadio.isChecked() && !restoreRadio.isChecked()) {
            ToastHelper.show(settings, settings.resources.getString(R.string.pls_select_an_action));
        } else {
            RadioButton backupBookmarks = view.findViewById(R.id.backup_bookmark);
            RadioButton restoreNotes = view.findViewById(R.id.restore_notes);
            RadioButton restoreVoiceNotes = view.findViewById(R.id.restore_voice_notes);
            // The same three radio buttons act as the item choices for both backup and restore.
            if (backupBookmarks.isChecked() || restoreNotes.isChecked() || restoreVoiceNotes.isChecked()) {
                if (backupRadio.isChecked()) {
                    // The date is saved in year-month-day form before the backup itself runs, one
                    // second later, on a Handler bound to the current thread's looper.
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    settings.prefs.putString("last_backup", date);
                    // The radio buttons themselves are passed rather than their checked states, so
                    // the runnable reads them when it runs after the delay.
                    new Handler().postDelayed(new BackupRunnable(settings, backupBookmarks, restoreNotes, restoreVoiceNotes), 1000);
                } else {
                    boolean withBookmarks = backupBookmarks.isChecked();
                    boolean withNotes = restoreNotes.isChecked();
                    boolean withVoiceNotes = restoreVoiceNotes.isChecked();
                    settings.openSelectedFile(withBookmarks, withNotes, withVoiceNotes);
                }
                // The dialog is dismissed at once in both branches, before the delayed backup has
                // run.
                settings.backupDialog.dismiss();
            } else {
                ToastHelper.show(settings, settings.resources.getString(R.string.pls_select_items_to_backup));
            }
        }
    }

    public BackupClickListener(Settings settings, View view) {
        this.settings = settings;
        this.view = view;
    }
}
