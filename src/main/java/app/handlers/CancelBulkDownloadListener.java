/*
 * Click handler that only dismisses the bulk download activity's download dialog. It leaves any
 * download state untouched.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.BulkAudioDownload;

public final class CancelBulkDownloadListener implements View.OnClickListener {
    public final BulkAudioDownload activity;


    public CancelBulkDownloadListener(BulkAudioDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.downloadDialog.dismiss();
    }
}
