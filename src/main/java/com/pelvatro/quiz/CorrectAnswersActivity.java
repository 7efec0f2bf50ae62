/*
 * Loads a challenge's correct answers and shows them as question-and-answer lines. Two independent
 * async results meet here: the interstitial load and the server reply. onSuccess decides between
 * them. If interstitialAd is set by then, the ad is shown and the list waits for notifyChanged;
 * otherwise showAnswers runs at once. Either way showAnswers fills the list from the answers
 * collected in onSuccess.
 */
package com.pelvatro.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import app.quiz.ui.CorrectAnswersAdLoader;
import app.store.Callback;
import common.ui.ToastHelper;

/**
 * The correct answers of a challenge ("questions@getCorrectAnswers"). A loaded interstitial is
 * shown first and the answers appear once it is dismissed.
 */
public class CorrectAnswersActivity extends BaseView implements ApiCallback, Callback {
    /**
     * Null until something assigns it. Only onSuccess checks it, at reply time, so an ad that is
     * assigned after the reply is not shown by this class.
     */
    public InterstitialAd interstitialAd;
    public ListView answersList;
    public View progressBar;
    /**
     * Filled once in onSuccess and handed to the adapter in showAnswers; final, so both use the
     * same list instance.
     */
    public final ArrayList<String> answers = new ArrayList<>();

    /** A request for a challenge of the signed-in user. */
    public static JSONObject challengeRequest(String action, Challenge challenge) {
        // Both uids go under data. A JSONException would leave data partly filled, and it would
        // still be sent inside RegistrationActivity.buildRequest's action envelope.
        JSONObject data = new JSONObject();
        try {
            data.put("challenge_uid", challenge.getChallengeUID());
            data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RegistrationActivity.buildRequest(action, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correct_answers_layout);
        answersList = findViewById(R.id.answers_list);
        progressBar = findViewById(R.id.progress_bar);
        // The ad load and the answers request start together, so whichever finishes first decides
        // whether the list appears at once or after the ad.
        InterstitialAd.load(this, getString(R.string.interstitial_no_video), MyApplication.createAdRequest(), new CorrectAnswersAdLoader(this, this));
        // The challenge comes from the launching Intent as the Parcelable extra challenge_key.
        ToastHelper.sendRequest(challengeRequest("questions@getCorrectAnswers", (Challenge) getIntent().getParcelableExtra("challenge_key")), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // Each entry becomes one two-line item. For example, question "Who built the ark?"
                // and answer "Noah" give "Who built the ark?\nNoah". A malformed entry ends the
                // loop and keeps the entries already added.
                answers.add(data.getJSONObject(i).getString("question") + "\n" + data.getJSONObject(i).getString("answer"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Either branch ends with the answers collected above on screen, even a partial set after
        // a parse error.
        if (interstitialAd != null) interstitialAd.show(this);
        else showAnswers();
    }

    @Override
    public void onFailure(VolleyError error) {
        // On failure only the toast appears; no list is shown and the request is not retried.
        progressBar.setVisibility(View.GONE);
        ToastHelper.showToast(this, getString(R.string.error_has_occurred));
    }

    /** The interstitial was dismissed. */
    @Override
    public void notifyChanged() {
        showAnswers();
    }

    public final void showAnswers() {
        answersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, answers));
    }
}
