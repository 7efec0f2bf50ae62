/*
 * Runnable posted for the end of the splash delay. It starts MainActivity, forwarding the splash
 * screen's extras so launch data reaches it, then finishes the splash screen.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;

import com.pelvatro.MainActivity;
import com.pelvatro.SplashScreen;

/**
 * Runs after the splash delay: opens MainActivity with the splash screen's launch extras and
 * closes the splash screen.
 */
public final class SplashDelayRunnable implements Runnable {
    public final SplashScreen splash;
    public final Bundle extras;

    public SplashDelayRunnable(SplashScreen splash, Bundle extras) {
        this.splash = splash;
        this.extras = extras;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(splash, MainActivity.class);
        // Null extras are skipped, so a plain launch opens MainActivity with no extras.
        if (extras != null) intent.putExtras(extras);
        splash.startActivity(intent);
        // Finishing after the start takes the splash screen off the back stack.
        splash.finish();
    }
}
