/*
 * Confirms a version download from the dialog. It cancels the dialog, then starts
 * CrossReferenceDownloadActivity with the chosen BibleVersion stored in the intent under
 * download_type_key. Any button this listener is set on triggers it, because the button index is
 * not checked.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.DownloadBibleVersionActivity;
import com.pelvatro.dataModels.BibleVersion;

public final class VersionDownloadDialogListener implements DialogInterface.OnClickListener {

    public final DownloadBibleVersionActivity activity;
    public final BibleVersion version;

    public VersionDownloadDialogListener(
            DownloadBibleVersionActivity activity,
            BibleVersion version
    ) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(activity, CrossReferenceDownloadActivity.class);
        intent.putExtra("download_type_key", version);
        activity.startActivity(intent);
    }
}
