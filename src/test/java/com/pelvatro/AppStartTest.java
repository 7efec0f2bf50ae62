/*
 * Robolectric tests of app start-up, the app-open and home-screen ads, the fallback when the saved
 * language is unknown, and two static helpers in Config and Constants. Each test drives real
 * activities and singletons such as PrefsStore, AppPreferences and AdHelper. It then runs the
 * queued main-looper work, so posted callbacks and ad loads finish before it asserts. The app-open
 * test depends on the order in which activities are built, because the manager acts on whichever
 * screen is current when onStart runs.
 */
package com.pelvatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;


import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.onesignal.OneSignal;
import com.pelvatro.api.AppOpenManager;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.BannerRetry;
import app.handlers.ads.AdSubscription;
import app.core.support.AppPreferences;
import app.store.PrefsStore;
import bible.sync.AdHelper;
import com.bible.handlers.AppOpenFullScreenCallback;

/** The app's start, its ads, and the shared rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs the tasks already due on the main looper, so callbacks posted by loads and dismissals
     * take effect before the next assertion.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void startInitialisesSdksVersionsTableAndUsageCounter() {
        // Robolectric has already run this application's onCreate once, so the SDK and database
        // checks below see the work done at start-up.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(OneSignal.getDeviceState().getUserId());
        assertTrue(MobileAds.initialized);
        AdHelper bible = AdHelper.getInstance(app);
        // The query reads the helper's database field, so open must run first; at least one row
        // must already be in bible_versions.
        bible.open();
        assertTrue(bible.database.rawQuery("SELECT * FROM bible_versions", null).getCount() > 0);

        // Each launch raises the counter until it reaches the stored controller's limit.
        PrefsStore.getInstance(app).putString("admanager", "{\"show_ad_on_app_usage\":2,\"enable_app_open_ad\":false}");
        // Three launches against a limit of 2 would count to 3 or more if nothing stopped them;
        // reading 2 shows the counter stops at show_ad_on_app_usage.
        for (int launch = 0; launch < 3; launch++) app.onCreate();
        assertEquals(2, AppPreferences.getInstance().getInt("show_ad_on_usage"));
    }

    @Test
    public void appOpenAdLoadsThenShowsOnReturnAndIsReplacedWhenDismissed() {
        // This fresh manager's held ad and the static isShowingAd flag are read directly below.
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        // Building a DownloadsActivity first gives the manager a current screen that is not
        // excluded when it later shows an ad.
        Robolectric.buildActivity(DownloadsActivity.class).setup();
        // The process comes to the foreground (ProcessLifecycleOwner's ON_START) with no ad held: one loads.
        manager.onStart();
        // Lets the load callback run so appOpenAd is filled.
        idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);

        // Over an excluded screen the held ad is not shown: a fresh one loads instead.
        Robolectric.buildActivity(SplashScreen.class).setup();
        // With SplashScreen now current, onStart must not show the held ad.
        manager.onStart();
        idle();
        // No full-screen callback was attached to the loaded ad, which shows it was never shown.
        assertNull(loaded.fullScreenContentCallback);
        Robolectric.buildActivity(DownloadsActivity.class).setup();
        // Takes whatever ad is held now, since the next onStart over DownloadsActivity should show
        // exactly this one.
        loaded = manager.appOpenAd;

        // Back in the foreground with that ad: it is shown, dismissed, cleared and the next one loads.
        manager.onStart();
        idle();
        // Showing attaches an AppOpenFullScreenCallback; the assertions after it show that
        // dismissal already ran within idle, which reset isShowingAd and loaded a different ad.
        assertTrue(loaded.fullScreenContentCallback instanceof AppOpenFullScreenCallback);
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);

        // An older screen is destroyed while a newer one stays current: the ad is shown over the newer one.
        ActivityController<DownloadsActivity> older = Robolectric.buildActivity(DownloadsActivity.class).setup();
        Robolectric.buildActivity(DownloadsActivity.class).setup();
        // Destroying the older screen after the newer one is set up must not leave the manager
        // without a current activity.
        older.pause().stop().destroy();
        loaded = manager.appOpenAd;
        manager.onStart();
        idle();
        assertTrue(loaded.fullScreenContentCallback instanceof AppOpenFullScreenCallback);
    }

    @Test
    public void homeNativeAdFillsTheSlotAndAnErrorLoadsTheBanner() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the native ad load started at creation finish and inflate
        // its view into the template_ad slot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FrameLayout slot = main.findViewById(R.id.template_ad);
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        AdSubscription first = main.adHolder;
        assertNotNull(first);
        // Finding TEST_HEADLINE in the primary text view shows the loaded ad's fields were bound
        // into the inflated NativeAdView.
        assertEquals(NativeAd.TEST_HEADLINE,
                ((android.widget.TextView) slot.getChildAt(0).findViewById(R.id.primary)).getText().toString());
        // After 70 seconds the ad is replaced, and the new one's onAdReady starts the next wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        // The replacement arrives off the main thread, so this polls up to 100 times at 20 ms
        // (about 2 s), draining the looper each time, and stops as soon as adHolder changes.
        for (int i = 0; i < 100 && main.adHolder == first; i++) { Thread.sleep(20); idle(); }
        // Replacing the subscription clears the old one's native ad reference.
        assertNull(first.applovinNativeAd);
        assertNotSame(first, main.adHolder);
        assertNotNull(main.inactivityTimer);

        // A BannerRetry for this activity and slot is handed a load error directly; it must add a
        // banner AdView as the slot's last child.
        new BannerRetry(main, slot, "MainActivityActivity").accept(new Throwable("no native ad"));
        idle();
        assertTrue(slot.getChildAt(slot.getChildCount() - 1) instanceof AdView);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "fr")
    public void unknownLanguageFallsBackToTheResourceDefault() {
        // No locale matches "xx", so even with the device set to French the applied language must
        // be the one named by local_language_code_settings, neither fr nor xx.
        AppPreferences.getInstance().putString("language_settings", "xx");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.local_language_code_settings),
                main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void sizesUse1024BasedUnitsAndRefuseBelowOne() {
        // Below 1024 the value stays in bytes and gets a grouping comma: 1023 gives "1,023 B".
        assertEquals("1,023 B", Config.convertToStringRepresentation(1023));
        // 1536 / 1024 = 1.5 shows as KB with one decimal; 1572864 = 1.5 × 1024 × 1024 shows as 1.5
        // MB.
        assertEquals("1.5 KB", Config.convertToStringRepresentation(1536));
        assertEquals("1.5 MB", Config.convertToStringRepresentation(1572864));
        // Zero is refused with IllegalArgumentException instead of being formatted.
        assertThrows(IllegalArgumentException.class, () -> Config.convertToStringRepresentation(0));
    }

    @Test
    public void testamentsSplitAtMatthew() {
        // 46 + 27 = 73 books, and newBooks starts at Matthew, so the split comes right after the
        // last Old Testament book.
        assertEquals(46, Constants.oldBooks.length);
        assertEquals(27, Constants.newBooks.length);
        assertEquals("Matthew", Constants.newBooks[0].getBookTitleEnglish());
    }
}
