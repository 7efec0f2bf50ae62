/*
 * Acts when a version's button becomes checked. It shows the version title in the settings text,
 * opens the database helper if needed, confirms with a toast, and stores the version's table name
 * as the cross-reference version. Unchecking does nothing.
 */
package app.handlers;

import android.widget.CompoundButton;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleVersion;

import common.ui.ToastHelper;

public final class VersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;
    public final BibleVersion version;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            settings.versionSettingsText.setText(version.getTitle());
            // The helper is opened only when it is closed, and it is left open afterwards.
            if (!settings.adHelper.isOpen()) {
                settings.adHelper.open();
            }
            ToastHelper.show(settings,
                    version.getTitle() + " " + settings.resources.getString(R.string.cross_ref_is_set_as_english_default));
            settings.adHelper.setCrossRefVersion(version.getTablename());
        }
    }

    public VersionCheckListener(Settings settings, BibleVersion version) {
        this.settings = settings;
        this.version = version;
    }
}
