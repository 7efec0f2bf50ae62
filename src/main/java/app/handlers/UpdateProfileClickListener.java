/*
 * Floating menu handler that closes the menu without animation and opens RegistrationActivity
 * tagged "update_profile", with no registration check first.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.RegistrationActivity;

/**
 * Floating menu "update profile": opens the registration screen, which edits the stored profile.
 */
public final class UpdateProfileClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UpdateProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.fabMenu.close(false);
        activity.startActivity(new Intent(activity, RegistrationActivity.class).putExtra("call_from", "update_profile"));
    }
}
