/*
 * Applies the theme choice on the widget configuration screen. Dark mode stores the string true in
 * activity.darkTheme and shows only the dark preview; light mode stores false and shows only the
 * light preview.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.pelvatro.catholicbible.R;

public final class WidgetThemeListener implements RadioGroup.OnCheckedChangeListener {

    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public WidgetThemeListener(SuperEnglishAndTwiBibleWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than darkMode and lightMode changes nothing.
        if (checkedId != R.id.darkMode) {
            if (checkedId == R.id.lightMode) {
                activity.darkTheme = "false";
                activity.lightPreview.setVisibility(View.VISIBLE);
                activity.darkPreview.setVisibility(View.GONE);
            }
        } else {
            activity.darkTheme = "true";
            activity.lightPreview.setVisibility(View.GONE);
            activity.darkPreview.setVisibility(View.VISIBLE);
        }
    }
}
