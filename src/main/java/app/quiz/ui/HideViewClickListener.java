/*
 * Click handler that hides the dashboard's hint panel by changing its visibility, leaving the
 * panel's content as it was.
 */
package app.quiz.ui;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class HideViewClickListener implements View.OnClickListener {
    public final GameDashboardActivity activity;

    public HideViewClickListener(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.hintPanel.setVisibility(View.GONE);
    }
}
