/*
 * Opens the quiz dashboard from the game icon, but only when MainActivity.requireRegistration
 * returns true for the "quiz" caller.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.GameDashboardActivity;

/**
 * The game icon: opens the quiz dashboard for a registered user; otherwise the registration
 * dialog is shown.
 */
public final class GameIconClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GameIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A false result starts nothing here; any registration prompt is left to
        // requireRegistration.
        if (MainActivity.requireRegistration(activity, "quiz")) activity.startActivity(new Intent(activity, GameDashboardActivity.class));
    }
}
