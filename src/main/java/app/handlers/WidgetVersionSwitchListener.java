/*
 * Maps the widget configuration switch to an English version: checked picks KJV and unchecked
 * picks NIV. The same text is shown in versionLabel and stored in activity.englishVersion, which
 * WidgetSaveClickListener later saves.
 */
package app.handlers;

import android.widget.CompoundButton;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;

public final class WidgetVersionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public WidgetVersionSwitchListener(SuperEnglishAndTwiBibleWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.versionLabel.setText("KJV");
            activity.englishVersion = "KJV";
        } else {
            activity.versionLabel.setText("NIV");
            activity.englishVersion = "NIV";
        }
    }
}
