/*
 * Text view that keeps the current Question, shows its description and then passes the question's
 * duration to a single optional listener.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvatro.quiz.models.Question;

/**
 * Shows the current question and tells its listener the question's time once it is set up.
 */
public class QuestionBoard extends TextView {
    public Question question;
    /**
     * Only one listener is kept; a later setOnQuestionSetUpFinishListener replaces the earlier
     * one.
     */
    public OnQuestionSetUpFinishListener listener;

    public QuestionBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQuestionSetUpFinishListener(OnQuestionSetUpFinishListener listener) {
        this.listener = listener;
    }

    public Question getQuestion() {
        return question;
    }

    public void initializeQuestionBoard(Question question) {
        this.question = question;
        setText(question.getQuestionDescription());
        // The listener must be set before this call to hear about this question; with none set,
        // the question is shown without any callback.
        if (listener != null) listener.onSetUp(question.getDuration());
    }

    /** Told when a question is shown, with its duration in milliseconds. */
    public interface OnQuestionSetUpFinishListener {
        void onSetUp(int duration);
    }
}
