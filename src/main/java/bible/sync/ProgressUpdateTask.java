/*
 * Refreshes the percent label and progress bar from the importer's processed count.
 */
package bible.sync;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUpdateTask implements Runnable {
    public final AdHelper importer;
    public final int done;
    public final int total;
    public final TextView percentLabel;
    public final ProgressBar progressBar;

    public ProgressUpdateTask(AdHelper importer, int done, int total, TextView percentLabel, ProgressBar progressBar) {
        this.importer = importer;
        this.done = done;
        this.total = total;
        this.percentLabel = percentLabel;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        // With done 100, processed 50 and total 200, this gives 5000 / 200 = 25. The remainder is
        // dropped, and a zero total throws.
        int percent = (importer.processed * done) / total;
        percentLabel.setText(percent + "%");
        progressBar.setProgress(percent);
    }
}
