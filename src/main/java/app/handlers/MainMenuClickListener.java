/*
 * Click handler that asks MainActivity to share the app, ignoring which view was clicked.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;


    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.shareApp();
    }
}
