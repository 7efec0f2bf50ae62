/*
 * Runs once all downloads have finished. With a version selected, it registers that version in the
 * bible_versions table and asks whether to make it the default English version. Without a selected
 * version, it reveals the completion view instead. In both cases the database helper is closed at
 * the end.
 */
package app.handlers;

import android.app.AlertDialog;
import android.database.SQLException;
import android.view.View;

import com.pelvatro.CrossReferenceDownloadActivity;

public final class DownloadCompleteRunnable implements Runnable {
    public final CrossReferenceDownloadActivity activity;

    @Override
    public final void run() {
        activity.statusText.setText("All downloads completed successfully");
        if (activity.selectedVersion != null) {
            try {
                // INSERT OR REPLACE makes a repeated download overwrite the matching row instead
                // of failing on a duplicate, and the three flag columns are always stored as 0. A
                // failed insert is only printed, and the prompt still appears.
                activity.adHelper.database.execSQL("INSERT OR REPLACE INTO bible_versions(`title`,`table_name`,`is_in_built`,`is_local_lang`,`is_english_prefered`) VALUES(?,?,0,0,0)",
                        new Object[]{activity.selectedVersion.getTitle(), activity.selectedVersion.getTablename()});
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (activity.selectedVersion != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Do you want to set " + activity.selectedVersion.getTitle() + " as default English Version?")
                        .setPositiveButton("Yes", new SetDefaultVersionListener(activity))
                        .setNegativeButton("Not", new CrossRefCancelListener(activity));
                AlertDialog dialog = builder.create();
                dialog.setTitle("All downloads successful");
                dialog.show();
            }
        } else {
            activity.completionView.setVisibility(View.VISIBLE);
        }
        activity.adHelper.close();
    }

    public DownloadCompleteRunnable(CrossReferenceDownloadActivity activity) {
        this.activity = activity;
    }
}
