package app.quiz.ui;

import com.pelvatro.quiz.GameDashboardActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the activity's rewarded ad when it is closed.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
    public final GameDashboardActivity.RewardedAdLoader parent;

    public RewardedAdCallback(GameDashboardActivity.RewardedAdLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        parent.activity.rewardedAd = null;
        parent.callback.notifyChanged();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
    }
}
