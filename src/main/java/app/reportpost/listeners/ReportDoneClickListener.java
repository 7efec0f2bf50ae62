package app.reportpost.listeners;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;

/*
 * @file: ReportDoneClickListener.java
 * @info: Listener class for when user clicks the ok button on the report success dialog.
 */
public final class ReportDoneClickListener implements DialogInterface.OnClickListener {

    public final ReportPostActivity activity;

    public ReportDoneClickListener(ReportPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finishing the activity ends the report flow once the user accepts the success dialog.
        // The button index is ignored.
        activity.finish();
    }
}
