/*
 * Click handler that ignores which view was clicked and always calls openCommunity on the main
 * activity.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;

public final class MainActivityButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View v) {
        activity.openCommunity();
    }

    public MainActivityButtonListener(MainActivity activity) {
        this.activity = activity;
    }
}
