/*
 * RxJava action that hides the dashboard's loading overlay and then shows the stored rewarded ad,
 * passing the activity as both host and reward listener.
 */
package app.quiz.ui;

import android.view.View;

import com.pelvatro.quiz.GameDashboardActivity;

public final class DelayedAdShowAction implements io.reactivex.functions.Action {
    public final GameDashboardActivity activity;

    public DelayedAdShowAction(GameDashboardActivity gameDashboardActivity) {
        this.activity = gameDashboardActivity;
    }

    @Override
    public final void run() {
        activity.loadingOverlay.setVisibility(View.GONE);
        activity.rewardedAd.show(activity, activity);
    }
}
