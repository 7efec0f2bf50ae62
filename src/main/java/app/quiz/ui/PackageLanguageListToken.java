/*
 * Gson TypeToken subclass that holds the generic type List<PackageLanguage>, so Gson can
 * deserialize a JSON array into that list type.
 */
package app.quiz.ui;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.models.PackageLanguage;

import java.util.List;

public class PackageLanguageListToken extends com.google.gson.reflect.TypeToken<List<PackageLanguage>> {
    public PackageLanguageListToken(GameDashboardActivity gameDashboardActivity) {
    }
}
