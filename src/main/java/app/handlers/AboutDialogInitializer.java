/*
 * Callback that runs once the about dialog's view exists, filling in the version line and hooking
 * up the rate button.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;

import app.dialog.MessageDialogFragment;

/**
 * Fills the about dialog with the app version and wires its rate button (RatingsYesClickListener).
 */
public final class AboutDialogInitializer implements MessageDialogFragment.ViewReadyListener {
    public final MainActivity activity;

    public AboutDialogInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        // When packageInfo is null the version line is left as the layout set it; otherwise it
        // shows the home_version text, a space, then versionName.
        if (activity.packageInfo != null)
            ((TextView) view.findViewById(R.id.about_version)).setText(activity.resources.getString(R.string.home_version) + " " + activity.packageInfo.versionName);
        view.findViewById(R.id.about_rate).setOnClickListener(new RatingsYesClickListener(activity));
    }
}
