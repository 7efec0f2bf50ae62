/*
 * Drives the question timer on the quiz board. Each tick updates a progress bar, its colour and a
 * 00:SS label from the time left. When time runs out, the timer either offers the save-me option
 * or submits a wrong answer. All of this is skipped while the activity is not in the foreground.
 */
package app.quiz.ui;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.QuizBoardActivity;
import com.pelvatro.quiz.models.Answer;
import com.pelvatro.quiz.models.Question;

public class QuizCountdownTimer extends CountDownTimer {
    public final QuizBoardActivity activity;
    public final int totalMillis;

    public QuizCountdownTimer(QuizBoardActivity activity, long millisInFuture, long countDownInterval, int totalMillis) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.totalMillis = totalMillis;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isInForeground) {
            // Both divisions run on whole numbers before widening to double, so seconds are
            // truncated. With 30000 total and 12500 left, timeLeft is 12 and total is 30, giving
            // 0.4 and a progress of 40.
            double timeLeft = millisUntilFinished / 1000;
            double total = totalMillis / 1000;

            int progress = Math.round((float) (100 * (timeLeft / total)));

            Logs.d("wowow",(timeLeft / total) + "=" + progress + "@" + timeLeft + "@" + total);

            Drawable progressDrawable = activity.timerLine.getProgressDrawable();
            activity.timerLine.setProgress(progress);

            // There are three colour bands: 50 and above, from 21 to 49, and 20 or below, each
            // with its own filter.
            if (progress >= 50) {
                progressDrawable.setColorFilter(activity.resources.getColor(R.color.correct_result_message_color), PorterDuff.Mode.MULTIPLY);
            } else if (progress > 20) {
                progressDrawable.setColorFilter(activity.resources.getColor(R.color.drawn_color), PorterDuff.Mode.MULTIPLY);
            } else {
                progressDrawable.setColorFilter(activity.resources.getColor(R.color.loss_color), PorterDuff.Mode.MULTIPLY);
            }


            StringBuilder timeText = new StringBuilder();

            // Seconds below 10 get a leading zero, so 7 shows as 00:07; values of 10 and up are
            // printed as they are.
            if (timeLeft > 9) {
                timeText.append((int) timeLeft).append("");
            } else {
                timeText.append("0").append((int) timeLeft);
            }
            String formattedTime = timeText.toString();

            try {
                activity.timeText.setText("00:" + formattedTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish() {
        if (activity.isInForeground) {
            activity.showResult(null);
            // The save-me panel needs more than one key and save-me eligibility. When it is shown,
            // the timer is cancelled and the method returns without submitting any answer.
            if (activity.gameStore.getValue().getKeys() > 1 && activity.saveMeEligible) {
                activity.saveMeContainer.setVisibility(View.VISIBLE);

                int keyCount = activity.gameStore.getValue().getKeys();

                activity.cancelTimer();

                activity.saveMeText.setText("You still have "
                        + keyCount + " " + (keyCount > 1 ? "Keys" : "Key"));

                return;
            }

            // Otherwise the timeout is submitted for the current question as an answer marked not
            // correct.
            Question question = activity.questionBoard.getQuestion();
            Answer answer = new Answer();
            answer.setIsAnswer(false);

            activity.submitAfterDelay(activity.buildAnswerPayload(question, answer), null);
        }
    }
}
