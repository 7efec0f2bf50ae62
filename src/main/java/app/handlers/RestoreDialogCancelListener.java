/*
 * Dismisses the backup and restore dialog held by Settings.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.Settings;

/**
 * Closes the backup and restore dialog.
 */
public final class RestoreDialogCancelListener implements View.OnClickListener {
    public final Settings settings;

    public RestoreDialogCancelListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.backupDialog.dismiss();
    }
}
