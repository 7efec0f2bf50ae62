package app.handlers;

import android.view.View;

import com.pelvatro.BulkAudioDownload;

/**
 * A click only dismisses the download dialog. No other state is touched.
 */
public final class CancelBulkDownloadListener implements View.OnClickListener {
    public final BulkAudioDownload dialog;


    public CancelBulkDownloadListener(BulkAudioDownload dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.downloadDialog.dismiss();
    }
}
