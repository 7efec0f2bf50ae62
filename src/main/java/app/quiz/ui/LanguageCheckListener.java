/*
 * Binds one PackageLanguage to a checkable control and saves that language's abbreviation as the
 * game language setting when the control becomes checked.
 */
package app.quiz.ui;

import android.widget.CompoundButton;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.models.PackageLanguage;

public final class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GameDashboardActivity activity;
    public final PackageLanguage language;

    public LanguageCheckListener(GameDashboardActivity gameDashboardActivity, PackageLanguage packageLanguage) {
        this.activity = gameDashboardActivity;
        this.language = packageLanguage;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking saves nothing, so the stored value changes only when some language is
        // checked.
        if (isChecked) {
            activity.preferences.saveString("game_language_settings", language.getAbbre());
        }
    }
}
