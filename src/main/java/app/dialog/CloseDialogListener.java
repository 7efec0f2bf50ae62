/*
 * Dismisses the dialog held in MessageDialogHelper.currentDialog, if there is one, and clears the
 * field so a second tap does nothing. This one shared instance listens on the green OK button.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class CloseDialogListener implements View.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public final void onClick(final View view) {
        DialogFragment dialog = MessageDialogHelper.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
            MessageDialogHelper.currentDialog = null;
        }
    }
}
