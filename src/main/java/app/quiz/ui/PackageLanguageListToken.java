package app.quiz.ui;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.models.PackageLanguage;

import java.util.List;

/**
 * Captures List<PackageLanguage> as a generic type argument in the class signature. The activity
 * argument is unused.
 */
public class PackageLanguageListToken extends h.i.e.b0.a<List<PackageLanguage>> {
    public PackageLanguageListToken(GameDashboardActivity gameDashboardActivity) {
    }
}
