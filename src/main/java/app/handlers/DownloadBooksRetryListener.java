/*
 * Retry button handler that hides the button and starts the download again with the list returned
 * by activity.getDownloadList().
 */
package app.handlers;

import android.view.View;

import com.pelvatro.DownloadBooksActivity;

public final class DownloadBooksRetryListener implements View.OnClickListener {

    public final DownloadBooksActivity activity;

    public DownloadBooksRetryListener(DownloadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.retryButton.setVisibility(View.GONE);
        activity.startDownload(activity.getDownloadList());
    }
}
