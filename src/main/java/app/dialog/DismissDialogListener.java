/*
 * Does the same as CloseDialogListener, dismissing and clearing MessageDialogHelper.currentDialog
 * if it is set. MessageDialogInitializer attaches this shared instance to the red OK button.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DismissDialogListener implements View.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(final View view) {
        DialogFragment dialog = MessageDialogHelper.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
            MessageDialogHelper.currentDialog = null;
        }
    }
}
