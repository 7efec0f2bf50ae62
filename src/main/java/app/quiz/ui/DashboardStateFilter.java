package app.quiz.ui;

import com.pelvatro.quiz.GameDashboardActivity;

/**
 * Filter used on a reactive stream; it reads the activity's busy flag on every emission.
 */
public final class DashboardStateFilter implements io.reactivex.functions.Predicate {
    public final GameDashboardActivity activity;

    public DashboardStateFilter(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    // Lets a tick through only while the dashboard is not busy.
    @Override
    public final boolean test(Object tick) {
        return !activity.isBusy.get();
    }
}
