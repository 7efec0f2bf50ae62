/*
 * Button handler that cancels the dialog and restarts at the main activity. The flags make that
 * activity the root of a new task, so the download screen is no longer on the back stack.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.MainActivity;

public final class CrossRefCancelListener implements DialogInterface.OnClickListener {
    public final CrossReferenceDownloadActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, MainActivity.class);
        // setFlags replaces any flags already on the intent with these rather than adding
        // to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public CrossRefCancelListener(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }
}
