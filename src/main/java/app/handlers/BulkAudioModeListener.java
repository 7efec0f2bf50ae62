/*
 * Sets the BulkAudioDownload activity's yesSelected flag from the checked radio button, then has
 * the activity recompute its download info so the shown details match the choice.
 */
package app.handlers;

import android.widget.RadioGroup;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.catholicbible.R;

public final class BulkAudioModeListener implements RadioGroup.OnCheckedChangeListener {

    public final BulkAudioDownload activity;

    public BulkAudioModeListener(BulkAudioDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int selectedId) {
        // An id other than R.id.no or R.id.yes leaves yesSelected unchanged, but
        // updateDownloadInfo still runs below.
        if (selectedId == R.id.no) {
            activity.yesSelected = false;
        }
        if (selectedId == R.id.yes) {
            activity.yesSelected = true;
        }
        activity.updateDownloadInfo();
    }
}
