/*
 * A Runnable that ends the prize display on the quiz board by hiding its container.
 */
package app.handlers.quiz;

import android.view.View;

import com.pelvatro.quiz.QuizBoardActivity;

/**
 * Hides the prize container once its explosion has played; showPrize resets it for the next prize.
 */
public final class PrizeAnimationTask implements Runnable {
    public final QuizBoardActivity activity;

    public PrizeAnimationTask(QuizBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // It touches a view, so it has to run on the main thread.
        activity.prizeContainer.setVisibility(View.GONE);
    }
}
