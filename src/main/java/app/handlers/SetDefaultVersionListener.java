/*
 * Reopens the activity's database helper and records the selected version's table as the
 * cross-reference version. It then confirms this in a toast and finishes the download activity.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.catholicbible.R;

import common.ui.ToastHelper;

/**
 * The yes choice of the set-default prompt: the downloaded version becomes the default English
 * (cross-reference) version, and the download screen closes.
 */
public final class SetDefaultVersionListener implements DialogInterface.OnClickListener {
    public final CrossReferenceDownloadActivity activity;

    public SetDefaultVersionListener(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first, so it is gone before the activity finishes.
        dialog.cancel();
        // DownloadCompleteRunnable closed the helper after recording the version.
        activity.adHelper.load();
        // Uses activity.selectedVersion, which must still hold the downloaded version when the
        // prompt is answered.
        activity.adHelper.setCrossRefVersion(activity.selectedVersion.getTablename());
        // The toast is the version's title followed by the localized confirmation text.
        ToastHelper.show(activity, activity.selectedVersion.getTitle() + " "
                + activity.getString(R.string.cross_ref_is_set_as_english_default));
        activity.finish();
    }
}
