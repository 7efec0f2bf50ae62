/*
 * Shows the stored QuizWinner's title and message in one message dialog, separated by a blank
 * line.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.models.QuizWinner;

import app.dialog.MessageDialogHelper;

/**
 * A click on the quiz-winner card shows the winner's full title and message, which the card
 * shortens.
 */
public final class WinnerCardClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final QuizWinner winner;

    public WinnerCardClickListener(MainActivity activity, QuizWinner winner) {
        this.activity = activity;
        this.winner = winner;
    }

    @Override
    public final void onClick(View v) {
        // Style 1 is the value FeedbackResultObserver passes for accepted feedback.
        MessageDialogHelper.showMessageDialog(activity, activity.getSupportFragmentManager(), winner.getTitle() + "\n\n" + winner.getMsg(), 1);
    }
}
