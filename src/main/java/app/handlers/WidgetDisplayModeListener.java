/*
 * Sets the widget's display language from the chosen radio button, storing Both, English Only or
 * Twi Only in activity.displayLanguage for WidgetSaveClickListener to save. The English version
 * options stay visible for the two choices that include English and are hidden for Twi Only.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.pelvatro.catholicbible.R;

public final class WidgetDisplayModeListener implements RadioGroup.OnCheckedChangeListener {

    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public WidgetDisplayModeListener(SuperEnglishAndTwiBibleWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.displayBoth:
                activity.englishVersionOptions.setVisibility(View.VISIBLE);
                activity.displayLanguage = "Both";
                break;
            case R.id.displayEnglishOnly:
                activity.englishVersionOptions.setVisibility(View.VISIBLE);
                activity.displayLanguage = "English Only";
                break;
            case R.id.displayTwiOnly:
                activity.englishVersionOptions.setVisibility(View.GONE);
                activity.displayLanguage = "Twi Only";
                break;
            // Any other id changes neither the language nor the visibility.
            default:
                break;
        }
    }
}
