package app.textpost.listeners;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;

/**
 * A listener for when the user desires to cancel the current
 * text post alert.
 *
 */
public final class CancelPostDialogListener implements DialogInterface.OnClickListener {

    public final CreateTextPostActivity activity;

    public CancelPostDialogListener(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The alert is dismissed before the activity finishes, so its window is not left attached
        // to a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
