/*
 * Starts RegistrationActivity with call_from set to "MainActivity" on every click; no account
 * check is made here.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.RegistrationActivity;

/**
 * The sync prompt's button: a user without an account is taken to registration.
 */
public final class SyncButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SyncButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("call_from", "MainActivity"));
    }
}
