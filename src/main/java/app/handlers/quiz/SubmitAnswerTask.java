/*
 * Wraps a quiz request in a Runnable so the quiz board can run it later.
 */
package app.handlers.quiz;

import com.pelvatro.quiz.QuizBoardActivity;

import org.json.JSONObject;

/**
 * Sends a delayed answer (or save-me) request; the reply brings the next question.
 */
public final class SubmitAnswerTask implements Runnable {
    public final QuizBoardActivity activity;
    public final JSONObject request;

    public SubmitAnswerTask(QuizBoardActivity activity, JSONObject request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        // The request object is held by reference, so any change made to it before run is sent as
        // well.
        activity.loadQuestion(request);
    }
}
