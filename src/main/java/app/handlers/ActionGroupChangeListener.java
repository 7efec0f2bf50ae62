/*
 * Radio-group listener that shows the restore file picker only while the restore choice is
 * checked.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pelvatro.catholicbible.R;

/**
 * Shows the restore file picker only while "restore" is the chosen action.
 */
public final class ActionGroupChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final RelativeLayout filePickerContent;

    public ActionGroupChangeListener(RelativeLayout filePickerContent) {
        this.filePickerContent = filePickerContent;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id hides the picker, including -1, which RadioGroup passes when the check is
        // cleared.
        filePickerContent.setVisibility(checkedId == R.id.restore_radio ? View.VISIBLE : View.GONE);
    }
}
