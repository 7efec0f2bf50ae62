/*
 * Runnable that applies the configured language to the Settings activity and then recreates it.
 */
package app.handlers;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;

/**
 * Applies the saved language to the app and rebuilds the settings screen in it.
 */
public final class LanguageApplyRunnable implements Runnable {
    public final Settings settings;

    public LanguageApplyRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        // The language is set before recreate, so the rebuilt screen loads its resources in it.
        Config.setLanguageForApp(settings);
        settings.recreate();
    }
}
