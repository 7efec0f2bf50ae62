/*
 * Wires the backup and restore dialog opened from Settings. Cancel gets a
 * RestoreDialogCancelListener. The action radio group gets an ActionGroupChangeListener holding
 * the file-picker container. The picker button gets a RestoreFilePickerListener, and continue gets
 * a BackupClickListener.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.dialog.MessageDialogFragment;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;

public final class SettingsDialogInitializer implements MessageDialogFragment.ViewReadyListener {
    public final Settings settings;


    public SettingsDialogInitializer(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onViewReady(View viewHolder, Bundle state) {
        viewHolder.findViewById(R.id.btn_cancel).setOnClickListener(new RestoreDialogCancelListener(settings));
        RelativeLayout filePickerContainer = (RelativeLayout) viewHolder.findViewById(R.id.file_picker_content);
        RadioGroup actionGroup = (RadioGroup) viewHolder.findViewById(R.id.action_group);
        actionGroup.setOnCheckedChangeListener(new ActionGroupChangeListener(filePickerContainer));
        viewHolder.findViewById(R.id.btn_file_picker)
                .setOnClickListener(new RestoreFilePickerListener(settings));
        viewHolder.findViewById(R.id.btn_continue)
                .setOnClickListener(new BackupClickListener(settings, viewHolder));
    }
}
