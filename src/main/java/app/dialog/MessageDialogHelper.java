/*
 * Shows a non-cancelable message popup and keeps it in the static currentDialog, which the OK
 * button listeners dismiss and clear. The variant is passed to MessageDialogInitializer. Each call
 * replaces the stored reference.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.pelvatro.catholicbible.R;

public class MessageDialogHelper {
    public static MessageDialogFragment currentDialog;

    public static void showMessageDialog(Context context, FragmentManager fragmentManager, String message, int variant) {
        MessageDialogHelper.currentDialog = MessageDialogFragment.newInstance(R.layout.message_popup_dialog, new MessageDialogInitializer(message, variant, context), R.style.MessagePopup);
        MessageDialogHelper.currentDialog.setCancelable(false);
        MessageDialogHelper.currentDialog.show(fragmentManager, "dialog");
    }
}
