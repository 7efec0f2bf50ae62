/*
 * Handles a tap on a Bible version row. A built-in version only gets a toast saying it cannot be
 * downloaded again. A version already downloaded opens a download dialog with the re-download
 * message. Any other version opens the dialog with a message built from the two localized parts
 * around the version title. Both dialogs go through
 * DownloadBibleVersionActivity.showDownloadDialog on the adapter's outer activity.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.DownloadBibleVersionActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleVersion;

import common.ui.ToastHelper;

public final class VersionDownloadClickListener implements View.OnClickListener {

    public final DownloadBibleVersionActivity.VersionsAdapter adapter;
    public final BibleVersion version;

    public VersionDownloadClickListener(DownloadBibleVersionActivity.VersionsAdapter adapter, BibleVersion version) {
        this.adapter = adapter;
        this.version = version;
    }

    @Override
    public final void onClick(View view) {
        if (!version.isIsinbuiltbook()) {
            if (version.isBookdownloaded()) {
                DownloadBibleVersionActivity activity = adapter.outer;
                DownloadBibleVersionActivity.showDownloadDialog(activity, activity.localeContext.getString(R.string.redownload_version_msg), version);
            } else {
                // The first part, title and last part are joined with single spaces between them.
                DownloadBibleVersionActivity.showDownloadDialog(adapter.outer,
                        adapter.outer.localeContext.getString(R.string.version_download_first_part) + " " + version.getTitle() + " "
                        + adapter.outer.localeContext.getString(R.string.version_download_last_part), version);
            }
        } else {
            ToastHelper.showMessage(adapter.context, adapter.outer.localeContext.getString(R.string.cant_re_download));
        }
    }
}
