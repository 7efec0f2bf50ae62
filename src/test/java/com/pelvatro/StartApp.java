/*
 * Launches the app through the manifest's launcher intent and gives the first screen ten seconds
 * of looper time to start the next one. It then builds the activity that was started and prints
 * that screen's class and visible texts. It asserts that the screen is MainActivity and that it
 * shows the app title and the four tab labels.
 */
package com.pelvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelvatro.catholicbible.R;
import com.pelvatro.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the system would: the server stand-in, the manifest's launcher activity, the splash hand-off;
 * then prints the screen that ends up showing (its activity class and its visible texts).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StubServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the resolved launch intent's component, so the test follows
        // whatever launcher the manifest declares.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Ten seconds of main-looper time lets a delayed hand-off fire; if nothing was started,
        // getNextStartedActivity returns null and the next lines throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> shownClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Robolectric records started intents but does not build their activities, so the test
        // builds the started one from that same intent.
        Activity shown = Robolectric.buildActivity(shownClass, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : texts) System.out.println("  " + text);

        assertEquals(MainActivity.class, shown.getClass());
        // Both sides are upper-cased, so a tab label shown in capitals still matches its resource
        // string.
        String shownTexts = String.join("\n", texts).toUpperCase();
        for (int title : new int[]{R.string.app_title, R.string.tab_all_books, R.string.tab_old_testament,
                R.string.tab_new_testament, R.string.tab_bookmarks}) {
            assertTrue(shownTexts.contains(shown.getString(title).toUpperCase()));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown is skipped along with its whole subtree, so only text actually
        // on screen is collected.
        if (!view.isShown()) return;
        // Empty TextViews are left out, so blank labels add no lines to the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order and depth-first, so the texts come out in view-tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
