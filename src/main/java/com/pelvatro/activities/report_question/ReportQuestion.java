/*
 * onCreate shows the question followed by one "- " line per option. onClick builds a JSON body
 * from the question uid, the current user's uid and the trimmed message, and sends it through
 * ToastHelper.sendRequest with this activity as the ApiCallback. Only a true status in the reply
 * shows the sent toast and closes. A false or missing status, or a network failure, shows an error
 * and keeps the screen open for another try.
 */
package com.pelvatro.activities.report_question;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Question;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import common.ui.ToastHelper;

/**
 * Reports a faulty quiz question (extras "question" and its options "answer") with the player's
 * message ("questions@reportQuestion"), then closes.
 */
public class ReportQuestion extends BaseView implements ApiCallback, View.OnClickListener {
    public Question question;
    public EditText messageInput;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_question_layout);
        // Both extras must be present; the lines below use them without a null check.
        question = (Question) getIntent().getSerializableExtra("question");
        ArrayList<Answer> answers = (ArrayList<Answer>) getIntent().getSerializableExtra("answer");
        StringBuilder text = new StringBuilder(question.getQuestionDescription());
        // Each option is appended as "\n- text", so a question with two options shows three lines.
        for (Answer answer : answers) text.append("\n- ").append(answer.getAnswerDescription());
        ((TextView) findViewById(R.id.report_question_text)).setText(text);
        messageInput = findViewById(R.id.report_message);
        findViewById(R.id.submit_report).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject data = new JSONObject();
        try {
            data.put("question_uid", question.getQuestionUID());
            data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
            // The message is trimmed, and an empty one is still sent.
            data.put("message", messageInput.getText().toString().trim());
        } catch (JSONException e) {
            // A JSON error is only printed; the request is still sent with whatever fields were
            // put.
            e.printStackTrace();
        }
        ToastHelper.sendRequest(RegistrationActivity.buildRequest("questions@reportQuestion", data), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // optBoolean yields false when status is missing or cannot be read as a boolean, so such
        // replies count as failure.
        if (!response.optBoolean("status")) {
            ToastHelper.showToast(this, getString(R.string.error_has_occurred));
            return;
        }
        ToastHelper.showToast(this, getString(R.string.report_sent));
        finish();
    }

    @Override
    public void onFailure(VolleyError error) {
        ToastHelper.showToast(this, getString(R.string.error_has_occurred));
    }
}
