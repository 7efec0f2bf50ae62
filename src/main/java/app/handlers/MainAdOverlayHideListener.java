/*
 * Click handler that hides the MainActivity view held in ratingRoot by setting it to GONE, which
 * removes it from the layout.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.MainActivity;

public final class MainAdOverlayHideListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainAdOverlayHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.ratingRoot.setVisibility(View.GONE);
    }
}
