/*
 * Gives the settings, notes and notifications tests a common way in: build the home screen, select
 * a drawer item, then build the screen from the intent it started. Then wait and click through
 * views.
 */
package com.pelvatro.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;

import com.pelvatro.*;

import java.util.function.BooleanSupplier;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the settings, notes and notifications tests. */
class Flow {
    /**
     * Holds the last home-screen controller, so a test can go back to it after fromDrawer.
     */
    static ActivityController<MainActivity> main;

    /** Opens the home screen, picks a drawer item and starts the screen it asks for. */
    static <T extends Activity> T fromDrawer(int itemId, Class<T> screen) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Calls the selection handler directly with the menu item, so the drawer itself is never
        // opened.
        main.get().onNavigationItemSelected(main.get().navigationView.getMenu().findItem(itemId));
        T activity = Robolectric.buildActivity(screen, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, idling each round; the final assert evaluates the condition
        // once more.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { Thread.sleep(50); idle(); }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Clicks the ids in the order given, each looked up under root.
     */
    static void click(View root, int... ids) { for (int id : ids) root.findViewById(id).performClick(); }
}
