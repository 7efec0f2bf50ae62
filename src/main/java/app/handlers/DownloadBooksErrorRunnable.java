/*
 * Puts the DownloadBooksActivity into its error state: red status text with the localized error
 * message, the progress bar hidden, and a visible retry button wired to
 * DownloadBooksRetryListener.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.catholicbible.R;

public final class DownloadBooksErrorRunnable implements Runnable {

    public final DownloadBooksActivity activity;

    public DownloadBooksErrorRunnable(DownloadBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Views are changed directly here, so this must run on the UI thread.
        activity.statusText.setTextColor(activity.getResources().getColor(R.color.colorRed));
        activity.progressBar.setVisibility(View.GONE);
        activity.statusText.setText(activity.localeContext.getString(R.string.error_has_occured));
        activity.retryButton.setText(activity.localeContext.getString(R.string.retry));
        activity.retryButton.setVisibility(View.VISIBLE);
        // Each run sets a fresh listener that replaces any earlier one, so repeated errors do not
        // stack handlers.
        activity.retryButton.setOnClickListener(new DownloadBooksRetryListener(activity));
    }
}
