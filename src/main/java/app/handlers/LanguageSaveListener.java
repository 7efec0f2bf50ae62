/*
 * Cancels the dialog, saves the chosen language in preferences and confirms with a toast. It then
 * applies the language through a runnable two seconds later.
 */
package app.handlers;

import android.content.DialogInterface;
import android.os.Handler;

import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;

import common.ui.ToastHelper;

public final class LanguageSaveListener implements DialogInterface.OnClickListener {
    public final Settings settings;
    public final String language;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        settings.prefs.putString("language_settings", language);
        ToastHelper.show(settings, settings.resources.getString(R.string.settings_saved));
        // The Handler is bound to the current thread's looper, and the preference has already been
        // written when the runnable fires.
        new Handler().postDelayed(new LanguageApplyRunnable(settings), 2000);
    }

    public LanguageSaveListener(Settings settings, String language) {
        this.settings = settings;
        this.language = language;
    }
}
