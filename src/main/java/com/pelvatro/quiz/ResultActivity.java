/*
 * Shows the outcome of one challenge. On create it takes the Challenge passed under
 * "challenge_key" and asks the server for that challenge's results. When the answer arrives, it
 * fills the message and both scores. A tap on the correct-answers button hands the same challenge
 * on to CorrectAnswersActivity under the same key.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import common.ui.ToastHelper;

/**
 * The result of a finished challenge ("questions@getResults"); leads to its correct answers.
 */
public class ResultActivity extends BaseView implements ApiCallback, View.OnClickListener {
    public Challenge challenge;
    public TextView resultText, myScoreText, opponentScoreText;
    public View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_layout);
        // Read before the request is built, because the request and the later button tap both use
        // it; a missing extra leaves it null.
        challenge = getIntent().getParcelableExtra("challenge_key");
        resultText = findViewById(R.id.result_message);
        myScoreText = findViewById(R.id.my_sample_score_tv);
        opponentScoreText = findViewById(R.id.opponent_sample_score_tv);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.correct_answers_btn).setOnClickListener(this);
        // The answer arrives later through this activity's onSuccess or onFailure, so the views
        // must already be looked up here.
        ToastHelper.sendRequest(CorrectAnswersActivity.challengeRequest("questions@getResults", challenge), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        // A missing or mistyped field stops the filling at that point: text set before it stays,
        // and the later views keep their layout text.
        try {
            JSONObject data = response.getJSONObject("data");
            resultText.setText(data.getString("message"));
            myScoreText.setText(String.valueOf(data.getInt("my_score")));
            opponentScoreText.setText(String.valueOf(data.getInt("opponent_score")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // The progress bar is hidden here as well, so a failed request does not leave it showing.
        ToastHelper.showToast(this, getString(R.string.error_has_occurred));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, CorrectAnswersActivity.class).putExtra("challenge_key", challenge));
    }
}
