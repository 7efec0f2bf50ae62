/*
 * Dialog button listener that closes the dialog and starts RegistrationActivity with callFrom
 * under "call_from".
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.quiz.RegistrationActivity;

/**
 * Positive button of the registration dialog: opens the registration screen, telling it which
 * screen asked (extra "call_from").
 */
public final class RegistrationPositiveListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String callFrom;

    public RegistrationPositiveListener(Context context, String callFrom) {
        this.context = context;
        // Passed through unchanged, so the registration screen sees exactly what the caller
        // supplied.
        this.callFrom = callFrom;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new screen starts, so it is not left over the caller.
        dialog.dismiss();
        context.startActivity(new Intent(context, RegistrationActivity.class).putExtra("call_from", callFrom));
    }
}
