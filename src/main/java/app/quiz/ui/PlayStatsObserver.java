/*
 * Handles the result of a play-statistics request for the head-on screen. It hides the loading
 * view and fills two text views, one for the current player and one for the opponent, with
 * HTML-formatted counts of plays, wins, losses and draws, plus points. Each side is rendered only
 * when the response includes it, so a missing side leaves its view unchanged. The subscription
 * handle is not kept.
 */
package app.quiz.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.quiz.HeadOnActivity;
import com.pelvatro.quiz.models.responses.PlayStatsResponse;

public class PlayStatsObserver implements io.reactivex.SingleObserver<BaseResponsePayload<PlayStatsResponse>> {
    public final HeadOnActivity activity;

    public PlayStatsObserver(HeadOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // On error only the loading view is hidden; both stat views keep whatever they showed
        // before.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }


    @Override
    public void onSuccess(BaseResponsePayload<PlayStatsResponse> apiResponse) {
        PlayStatsResponse playStats = apiResponse.getData();
        // When the response has null data, the loading view stays visible, because it is hidden
        // only inside this branch.
        if (playStats != null) {
            activity.loadingView.setVisibility(View.GONE);
            if (playStats.getMe() != null) {
                // Each stat is a yellow span with a localized label, a colon, two non-breaking
                // spaces and the value, followed by a line break; points use a fixed English
                // label. For example, 12 total plays renders as the total-plays label, a colon,
                // spaces and 12 on its own line.
                String myStats = "<span style='color:#FCF80A;'>" + activity.resources.getString(R.string.total_plays)
                        + ":&nbsp;&nbsp; " + playStats.getMe().getTotal_plays()
                        + "</span><br><span style='color:#FCF80A;'>" + activity.resources.getString(R.string.wins)
                        + ":&nbsp;&nbsp; " + playStats.getMe().getNum_won()
                        + "</span><br><span style='color:#FCF80A'>" + activity.resources.getString(R.string.loses)
                        + ":&nbsp;&nbsp; " + playStats.getMe().getNum_loss()
                        + "</span><br><span style='color:#FCF80A'>" + activity.resources.getString(R.string.draws)
                        + ":&nbsp;&nbsp; " + playStats.getMe().getNum_drew()
                        + "</span><p /><br><br><span style='color:#FCF80A'>Points: "
                        + playStats.getMe().getPoints() + " </span>";
                ((TextView) activity.findViewById(R.id.my_stats)).setText(Html.fromHtml(myStats));
            }
            // The opponent's stats use the same markup as the player's but go to a separate view.
            if (playStats.getOpponent() != null) {
                String opponentStats = "<span style='color:#FCF80A;'>" + activity.resources.getString(R.string.total_plays)
                        + ":&nbsp;&nbsp; " + playStats.getOpponent().getTotal_plays()
                        + "</span><br><span style='color:#FCF80A;'>" + activity.resources.getString(R.string.wins)
                        + ":&nbsp;&nbsp; " + playStats.getOpponent().getNum_won()
                        + "</span><br><span style='color:#FCF80A'>" + activity.resources.getString(R.string.loses)
                        + ":&nbsp;&nbsp; " + playStats.getOpponent().getNum_loss()
                        + "</span><br><span style='color:#FCF80A'>" + activity.resources.getString(R.string.draws)
                        + ":&nbsp;&nbsp; " + playStats.getOpponent().getNum_drew()
                        + "</span><p /><br><br><span style='color:#FCF80A'>Points: "
                        + playStats.getOpponent().getPoints() + " </span>";
                ((TextView) activity.findViewById(R.id.opponent_stats)).setText(Html.fromHtml(opponentStats));
            }
        }
    }
}
