/*
 * Click handler that only makes the dashboard's language panel visible, without touching any other
 * view.
 */
package app.quiz.ui;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class ShowViewClickListener implements View.OnClickListener {
    public final GameDashboardActivity activity;

    public ShowViewClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.languagePanel.setVisibility(View.VISIBLE);
    }
}
