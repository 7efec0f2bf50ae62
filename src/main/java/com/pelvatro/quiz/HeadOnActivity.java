/*
 * Reads the opponent and challenge passed in by the dashboard and shows the opponent's name. It
 * then asks the API service for both players' stats as an RxJava stream, run on the io scheduler
 * with the result delivered on the main thread to PlayStatsObserver. The start button forwards the
 * same two extras to QuizBoardActivity and closes this screen.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.User;

import java.util.HashMap;

import app.core.support.AppPreferences;
import app.quiz.ui.PlayStatsObserver;
import common.ui.ToastHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Head-to-head before a challenge: both players' play stats ("questions@getPlayStats"), then
 * "start" opens the quiz board with the opponent and the challenge.
 */
public class HeadOnActivity extends BaseView implements View.OnClickListener {
    public View loadingView;
    public User opponent;
    public Challenge challenge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_on_layout);
        loadingView = findViewById(R.id.progress_bar);
        // Both are Parcelable extras under the keys GameDashboardActivity writes. opponent must be
        // present, since its name is read on the next line.
        opponent = getIntent().getParcelableExtra("opponent_key");
        challenge = getIntent().getParcelableExtra("challenge_key");
        ((TextView) findViewById(R.id.opponent_name)).setText(opponent.getName());
        findViewById(R.id.start_game).setOnClickListener(this);

        // Sent as a BasePayload of the action name and a map of the two uids, not through the JSON
        // envelope that the other quiz screens build.
        HashMap<String, String> data = new HashMap<>();
        data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        data.put("opponent_uid", opponent.getUid());
        ToastHelper.getApiService(this).getPlayStats(new BasePayload<>("questions@getPlayStats", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayStatsObserver(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, QuizBoardActivity.class);
        intent.putExtra("opponent_key", opponent);
        intent.putExtra("challenge_key", challenge);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so Back from the quiz
        // board skips it.
        finish();
    }
}
