/*
 * Click handler that hides the dashboard's loader view and then asks the activity to load the
 * dashboard data.
 */
package app.quiz.ui;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class ShowLoaderClickListener implements View.OnClickListener {
    public final GameDashboardActivity activity;

    public ShowLoaderClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.loaderView.setVisibility(View.GONE);
        activity.loadDashboardData();
    }
}
