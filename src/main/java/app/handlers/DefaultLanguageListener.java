/*
 * Each change of the checked radio button opens a confirmation built from that button. The
 * button's text fills the message, and its tag, which must be a String, is the language handed to
 * LanguageSaveListener for OK.
 */
package app.handlers;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;

/**
 * Asks to confirm the checked language; the positive button saves it (LanguageSaveListener).
 */
public final class DefaultLanguageListener implements RadioGroup.OnCheckedChangeListener {
    public final Settings settings;

    public DefaultLanguageListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is looked up inside the group, so checkedId must belong to one of its
        // children.
        RadioButton button = group.findViewById(checkedId);
        // Cancel only closes the alert; nothing resets the group, so the newly checked button
        // stays checked.
        new AlertDialog.Builder(settings)
                .setMessage(settings.resources.getString(R.string.confirm_language_change, button.getText()))
                .setPositiveButton(android.R.string.ok, new LanguageSaveListener(settings, (String) button.getTag()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
