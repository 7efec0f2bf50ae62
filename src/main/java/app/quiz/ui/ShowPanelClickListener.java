/*
 * Click handler that first hides the dashboard's info panel and then has the activity refresh its
 * panels.
 */
package app.quiz.ui;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class ShowPanelClickListener implements View.OnClickListener {
    public final GameDashboardActivity activity;

    public ShowPanelClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.infoPanel.setVisibility(View.GONE);
        activity.refreshPanels();
    }
}
