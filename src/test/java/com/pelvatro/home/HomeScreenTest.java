/*
 * Drives MainActivity and the screens it opens under Robolectric against StubServer: splash
 * hand-off, tabs and book search, voice and dialog search, drawer items, feedback, rating and
 * update prompts, bookmark sync and delete, and profile updates. Each test builds the activity
 * with home(), then advances the paused main looper with idle() or polls with waitFor(), since
 * many actions post delayed work or wait on server replies. next() and started() pop the next
 * started intent from the shadow activity, so each assertion consumes one launch in order.
 * AppPreferences and AppDatabase are shared, so tests write the preferences and rows they need
 * before building the activity.
 */
package com.pelvatro.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.*;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Constants;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import com.pelvatro.server.StubServer;
import android.text.TextUtils;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import com.pelvatro.quiz.RegistrationActivity;

import app.bookmark.BookmarksFragment;
import app.store.PrefsStore;
import app.core.support.AppPreferences;
import app.dialog.MessageDialogHelper;
import bible.sync.AppDatabase;

/** The home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Singleton preferences; values written here are read by the activity under test.
     */
    AppPreferences prefs = AppPreferences.getInstance();
    /**
     * Opened on the application context; tests insert rows directly before building the activity.
     */
    AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());
    /**
     * Set by home() and read by the helpers, so home() must run before row(), nav() or speak().
     */
    MainActivity main;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // The flag is static and survives between tests, so it is cleared before each one.
        Constants.isDarkModeEnabled = false;
    }

    MainActivity home(Intent intent) {
        // setup() takes the activity through create, start and resume; idle() then runs work it
        // posted before any assertion.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /**
     * Advances the main looper by 20 ms, running every task due within that window.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds, idling the looper each round
        // so callbacks posted from background threads are delivered; the final assert fails the
        // test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { Thread.sleep(25); idle(); }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null when nothing further was started; each call removes the intent it returns.
     */
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /** The next started screen's class, or action and address. */
    static String started(Activity a) {
        Intent i = next(a);
        // Explicit intents report the target class; implicit ones report the action and data
        // string, e.g. an ACTION_VIEW address.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    static String popup() {
        idle();
        // Idles first so the dialog held in MessageDialogHelper.currentDialog is shown, then reads
        // its message_title text.
        return ((TextView) MessageDialogHelper.currentDialog.getView().findViewById(R.id.message_title)).getText().toString();
    }

    static AlertDialog alert() { return ShadowAlertDialog.getLatestAlertDialog(); }

    /** A bound row of a list adapter. */
    <H extends RecyclerView.ViewHolder> H row(RecyclerView.Adapter<H> adapter, int position) {
        // Creates a holder with view type 0 under a detached FrameLayout, then binds the position
        // so its views can be clicked as in the list.
        H holder = adapter.createViewHolder(new FrameLayout(main), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    void nav(int id) {
        // Calls the drawer's selection handler directly with the menu item instead of tapping the
        // drawer.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(id));
        idle();
    }

    void addBookmark(String title, String book) {
        ContentValues v = new ContentValues();
        // chapterNum is always 3 and bookMarkCode is 'c' plus the title, so titles must differ for
        // the codes to differ.
        v.put("title", title); v.put("bookEnglish", book); v.put("bookTwi", book); v.put("chapterNum", 3);
        v.put("verseNum", "1"); v.put("bookMarkCode", "c" + title);
        db.getWritableDatabase().insert("my_bookmarks", null, v);
    }

    /**
     * A stored user JSON with a user_uid counts as logged in; uid u1 is later checked in the
     * delete request.
     */
    void login() { prefs.putString("user_data_key", "{\"name\":\"Ama\",\"user_uid\":\"u1\"}"); }

    @Test
    public void splashHandsOffAndStartUpWork() throws Exception {
        // go_to=bookmarks must make the splash open MainActivity on tab 3, the bookmarks tab.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, new Intent().putExtra("go_to", "bookmarks")).setup().get();
        // One second of looper time lets the splash's delay elapse so it finishes and starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        assertEquals(3, home(next(splash)).viewPager.getCurrentItem());

        // A quick-verse intent makes MainActivity forward straight to the reader with the same
        // verses extra.
        Intent quick = new Intent().putExtra("isQuickVerse", "yes").putExtra("title", "John").putExtra("verses", "16")
                .putExtra(Constants.bookTitleEnglishKey, "John").putExtra(Constants.bookTitleTwiKey, "Yohane").putExtra(Constants.bookChapterKey, 3);
        assertEquals("16", next(home(quick)).getStringExtra("verses"));
        // Start-up work creates this audio directory in the background, so it is polled rather
        // than checked once.
        waitFor(new File(main.getFilesDir(), "audios/AKUAPEMTWI/50/21")::isDirectory);

        // Even with darkModeKey set to "true", the expected toolbar colour is toolbarLight.
        prefs.putString("darkModeKey", "true");
        home(null);
        assertEquals(main.getResources().getColor(R.color.toolbarLight), ((ColorDrawable) main.toolbar.getBackground()).getColor());
    }

    @Test
    public void tabsListBooksAndSearchFiltersTheCurrentTab() {
        addBookmark("A", "John");
        addBookmark("B", "Genesis");
        home(null);
        // The bookmarks tab badge shows the count of the two inserted rows.
        assertEquals("2", ((TextView) main.tabLayout.getTabAt(3).getCustomView().findViewById(R.id.viewPagerNotification)).getText());
        // 73 books in the all-books tab, 46 of them in the Old Testament tab.
        assertEquals(73, main.allBooksFragment.books.size());
        assertEquals(46, main.oldTestamentFragment.adapter.getItemCount());

        // Tapping row 0 shows a chapter picker; list position 2 opens chapter 3 of Genesis, so
        // positions map to chapters starting at zero.
        row(main.allBooksFragment.adapter, 0).itemView.performClick();
        alert().getListView().performItemClick(null, 2, 2);
        Intent reader = next(main);
        assertEquals("Genesis", reader.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(3, reader.getIntExtra(Constants.bookChapterKey, 0));

        // Submitting a query filters the current tab; with no match the tab shows the not-found
        // text naming the query.
        main.searchView.setQuery("xyz", true);
        assertEquals("No book with name (xyz) found", main.allBooksFragment.noBooksText.getText().toString());
        // "Sirach" finds Ecclesiasticus and, on tab 2, "revelations" finds Revelation, so search
        // also matches other forms of a name.
        main.searchView.setQuery("Sirach", true);
        assertEquals("Ecclesiasticus", main.allBooksFragment.books.get(0).getBookTitleEnglish());
        main.viewPager.setCurrentItem(2);
        idle();
        main.searchView.setQuery("revelations", true);
        assertEquals("Revelation", main.newTestamentFragment.books.get(0).getBookTitleEnglish());
    }

    Intent speak(String words) {
        // Feeds a recognizer result under request code 1, the code voice search starts with, and
        // returns what was launched, or null.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words))));
        return next(main);
    }

    @Test
    public void voiceSearchOpensTheSpokenVerseOrSaysWhatIsMissing() {
        home(null);
        // Registers an activity for the recognize-speech action so the voice menu item has
        // something to start.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        shadowOf(main).clickMenuItem(R.id.action_voice);
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, next(main).getAction());
        nav(R.id.nav_search);
        Intent john = speak("John 3:16");
        // "John 3:16" and "John 3 verse 16" both give chapter 3, verse "16"; "Psalm 23" maps to
        // Psalms with a chapter only.
        assertEquals("John 3 16", john.getStringExtra(Constants.bookTitleEnglishKey) + " " + john.getIntExtra(Constants.bookChapterKey, 0) + " " + john.getStringExtra("verses"));
        assertFalse(main.progressDialog.progressDialog.isShowing());
        Intent spoken = speak("John 3 verse 16");
        assertEquals("3 16", spoken.getIntExtra(Constants.bookChapterKey, 0) + " " + spoken.getStringExtra("verses"));
        Intent psalm = speak("Psalm 23");
        assertEquals("Psalms 23", psalm.getStringExtra(Constants.bookTitleEnglishKey) + " " + psalm.getIntExtra(Constants.bookChapterKey, 0));
        // An unknown book launches nothing and the popup names it; a sentence without a chapter
        // gives chapter_not_found_in_sentence.
        assertNull(speak("Xyz 3:1"));
        assertEquals("No book with name (Xyz) found", popup());
        assertNull(speak("Genesis and more"));
        assertEquals(main.getString(R.string.chapter_not_found_in_sentence), popup());
    }

    @Test
    public void searchDialogOpensValidVersesAsQuickVerse() {
        home(null);
        nav(R.id.nav_search);
        View dialog = main.searchDialog.getView();
        Spinner books = dialog.findViewById(R.id.books);
        // Calls the listener directly; choosing index 1 fills the chapter adapter with 40
        // chapters.
        books.getOnItemSelectedListener().onItemSelected(books, null, 1, 1);
        assertEquals(40, main.chaptersAdapter.getCount());
        dialog.findViewById(R.id.newTestament).performClick();
        // Identity check: switching testament points the book adapter at the Constants.newBooks
        // list itself.
        assertSame(Constants.newBooks, main.oldBooksAdapter.books);
        // Book index 3 of the New Testament list and chapter position 2 give John 3, as the final
        // assertion shows.
        books.setSelection(3);
        books.getOnItemSelectedListener().onItemSelected(books, null, 3, 3);
        ((Spinner) dialog.findViewById(R.id.chapters)).setSelection(2);
        EditText verses = dialog.findViewById(R.id.verses);
        // Verse 99 is out of range and yields the invalid-verse popup; 16 is then accepted.
        verses.setText("99");
        dialog.findViewById(R.id.searchButton).performClick();
        assertEquals(main.getString(R.string.invalid_verse_or_verses), popup());
        verses.setText("16");
        dialog.findViewById(R.id.searchButton).performClick();
        // 600 ms of looper time covers the delay before the reader is launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent reader = next(main);
        assertEquals("yes John 3", reader.getStringExtra("isQuickVerse") + " " + reader.getStringExtra(Constants.bookTitleEnglishKey) + " " + reader.getIntExtra(Constants.bookChapterKey, 0));

        nav(R.id.nav_search);
        main.searchDialog.getView().findViewById(R.id.cancelButton).performClick();
        idle();
        // Cancel must remove the dialog fragment, not just hide its view.
        assertFalse(main.searchDialog.isAdded());
    }

    @Test
    public void deepSearchAndAboutDialogs() {
        home(null);
        nav(R.id.nav_deep_search);
        View dialog = main.deepSearchDialog.getView();
        ((EditText) dialog.findViewById(R.id.deep_search_words)).setText("God light");
        dialog.findViewById(R.id.deep_search_button).performClick();
        ListView results = dialog.findViewById(R.id.deep_search_results);
        assertTrue(results.getAdapter().getItem(0).toString().startsWith("Genesis 1:3"));
        results.performItemClick(null, 0, 0);
        assertEquals("3", next(main).getStringExtra("verses"));

        nav(R.id.nav_about);
        assertEquals("Version 1.0", ((TextView) main.aboutDialog.getView().findViewById(R.id.about_version)).getText().toString());
        main.aboutDialog.getView().findViewById(R.id.about_rate).performClick();
        // Rate records "Yes" under RatingsPreferenceKey and opens the store page through
        // ACTION_VIEW.
        assertEquals("Yes", prefs.getString("RatingsPreferenceKey"));
        assertTrue(started(main).startsWith(Intent.ACTION_VIEW + " market://details?id="));
    }

    @Test
    public void feedbackNeedsAllFieldsAndIsSent() throws Exception {
        home(null);
        nav(R.id.nav_feedback);
        View dialog = main.feedbackDialog.getView();
        dialog.findViewById(R.id.sendFeedBack).performClick();
        // With empty fields only the all_fields_required popup appears, so the first recorded
        // saveComment request is the complete one.
        assertEquals(main.getString(R.string.all_fields_required), popup());
        int[] fields = {R.id.feedbackName, R.id.feedbackNumber, R.id.feedbackContent};
        String[] values = {"Kofi", "0244", "Amen"};
        // The number field is sent under the email key, as the assertion below shows.
        for (int i = 0; i < 3; i++) ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        dialog.findViewById(R.id.sendFeedBack).performClick();
        // The dialog closes once the server replies, so waiting for it also waits for the request.
        waitFor(() -> !main.feedbackDialog.isAdded());
        JSONObject sent = StubServer.received("feedback@saveComment").get(0);
        assertEquals("Kofi 0244 Amen", sent.getString("name") + " " + sent.getString("email") + " " + sent.getString("message"));
        assertTrue(popup().startsWith("Thank you Kofi"));

        nav(R.id.nav_feedback);
        main.feedbackDialog.getView().findViewById(R.id.cancelFeedBack).performClick();
        idle();
        assertFalse(main.feedbackDialog.isAdded());
    }

    @Test
    public void ratingBannerAndUpdatePrompt() throws Exception {
        // A launch count of 5 shows the rating banner, and Later hides it.
        prefs.putInt("NumberOfAppLaunchePrefKey", 5);
        assertEquals(View.VISIBLE, home(null).ratingRoot.getVisibility());
        main.laterButton.performClick();
        assertEquals(View.GONE, main.ratingRoot.getVisibility());
        waitFor(() -> !StubServer.received("notifications@checkUpdate").isEmpty());
        // The update check sends version_code 1; with the server's default latest version no alert
        // appears after 500 ms more.
        assertEquals(1, StubServer.received("notifications@checkUpdate").get(0).getInt("version_code"));
        Thread.sleep(500);
        idle();
        assertNull(alert());
        prefs.putInt("NumberOfAppLaunchePrefKey", 10);
        // A latest version of Integer.MAX_VALUE makes the update alert appear, its message
        // starting with that version.
        StubServer.latestVersionCode = Integer.MAX_VALUE;
        home(null).rateAppButton.performClick();
        assertEquals("Yes", prefs.getString("RatingsPreferenceKey"));
        assertTrue(started(main).contains("market://details"));
        waitFor(() -> alert() != null);
        assertTrue(shadowOf(alert()).getMessage().toString().startsWith("Version " + Integer.MAX_VALUE));
        // The alert's positive button also opens the store page.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(started(main).contains("market://details"));
    }

    @Test
    public void lastReadAndWinnerCards() {
        // The stored last_read JSON fills the card text, and tapping it opens chapter 3.
        prefs.putString("last_read", "{\"bookEnglish\":\"John\",\"bookLocal\":\"Yohane\",\"chapter\":3,\"numberOfChapters\":21}");
        home(null).lastReadText.performClick();
        assertTrue(main.lastReadText.getText().toString().contains("John Chapter 3"));
        assertEquals(3, next(main).getIntExtra(Constants.bookChapterKey, 0));

        // With a quiz_winner stored, the winner card shows, the last-read card is hidden, and
        // tapping shows the title and msg separated by a blank line.
        prefs.putString("quiz_winner", "{\"msg\":\"Ama won\",\"title\":\"Winner of the month\",\"picture\":\"\"}");
        home(null).winnerLayout.performClick();
        assertEquals(View.VISIBLE, main.winnerLayout.getVisibility());
        assertEquals(View.GONE, main.lastReadCard.getVisibility());
        assertEquals("Winner of the month\n\nAma won", popup());
    }

    @Test
    public void floatingMenuIconsAndSyncPrompt() {
        home(null).findViewById(R.id.action_share).performClick();
        Intent chooser = next(main);
        // Sharing goes through a chooser, so the text is read from the intent wrapped in
        // EXTRA_INTENT.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        main.findViewById(R.id.update_profile).performClick();
        // Logged out, update profile and sync both open RegistrationActivity, while play quiz
        // shows an alert.
        assertEquals("com.pelvatro.quiz.RegistrationActivity", started(main));
        main.findViewById(R.id.play_quiz).performClick();
        assertTrue(alert().isShowing());

        main.viewPager.setCurrentItem(3);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.sync_content).getVisibility());
        main.findViewById(R.id.sync_button).performClick();
        assertEquals("com.pelvatro.quiz.RegistrationActivity", started(main));

        // After login, the game and community icons open their own screens.
        login();
        main.findViewById(R.id.game_icon_cnt).performClick();
        assertEquals("com.pelvatro.quiz.GameDashboardActivity", started(main));
        main.findViewById(R.id.social_icon_cnt).performClick();
        assertEquals("com.pelvatro.activities.CommunityPrivacyAcceptance", started(main));
    }

    @Test
    public void badgeDrawerAndBack() {
        // One row in app_notifications gives a badge of 1; tapping its parent hides the badge and
        // opens NotificationsActivity.
        ContentValues unread = new ContentValues();
        unread.put("title", "News");
        db.getWritableDatabase().insert("app_notifications", null, unread);
        home(null);
        assertEquals("1", main.notificationBadge.getText().toString());
        ((View) main.notificationBadge.getParent()).performClick();
        assertEquals(View.GONE, main.notificationBadge.getVisibility());
        assertEquals(NotificationsActivity.class.getName(), started(main));

        // Paired arrays: each drawer item must launch an intent whose class or address contains
        // the matching text.
        int[] items = {R.id.nav_settings, R.id.notes, R.id.bulk_audio_download, R.id.privacy_policy, R.id.nav_help, R.id.nav_notification};
        String[] opened = {Settings.class.getName(), NotesLists.class.getName(), DownloadsActivity.class.getName(), "privacy_policy?package_name", "help_bible",
                NotificationsActivity.class.getName()};
        for (int i = 0; i < items.length; i++) { nav(items[i]); assertTrue(started(main).contains(opened[i])); }
        nav(R.id.nav_bookmark);
        assertEquals(3, main.viewPager.getCurrentItem());

        nav(R.id.nav_restore_documents);
        // Logged out, restore shows the registration dialog; logged in with a last_sync_time, it
        // asks confirm_restore, and the positive button starts SyncAllUpService.
        assertEquals(main.getString(R.string.reg_dialog_title), shadowOf(alert()).getTitle().toString());
        login();
        nav(R.id.christian_community_nv);
        assertTrue(started(main).contains("CommunityPrivacyAcceptance"));
        prefs.putString("last_sync_time", "2024-01-01");
        nav(R.id.nav_restore_documents);
        assertEquals(main.getString(R.string.confirm_restore), shadowOf(alert()).getTitle().toString());
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(main).getAllStartedServices().stream().anyMatch(s -> String.valueOf(s.getComponent()).contains("SyncAllUpService")));

        // Back with the drawer open must close the drawer rather than finish the activity.
        main.drawerLayout.openDrawer(main.navigationView, false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }


    @Test
    public void bookmarksTabOpensSyncsAndDeletes() throws Exception {
        home(null).viewPager.setCurrentItem(3);
        idle();
        // The pager adapter's fragment list gives direct access to the bookmarks fragment at index
        // 3.
        BookmarksFragment tab = (BookmarksFragment) ((MainActivity.SectionsPagerAdapter) main.viewPager.getAdapter()).fragments.get(3);
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        addBookmark("Love", "John");
        addBookmark("Light", "Genesis");
        // Called by hand so the fragment reloads after the direct inserts.
        tab.onResume();
        idle();
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        // Row 1 holds the John bookmark, so the list order differs from insertion order.
        row(tab.adapter, 1).container.performClick();
        assertEquals("John", next(main).getStringExtra(Constants.bookTitleEnglishKey));

        login();
        // Syncing needs login; the server-assigned _uid is stored on the row and polled through
        // getBookmarks.
        row(tab.adapter, 0).syncIcon.performClick();
        waitFor(() -> !TextUtils.isEmpty(db.getBookmarks(db.getReadableDatabase()).get(0).get_uid()));
        String synced = db.getBookmarks(db.getReadableDatabase()).get(0).get_uid();

        row(tab.adapter, 0).container.performLongClick();
        idle();
        View confirm = tab.confirmDialog.getView();
        // Ticking delete_from_server before confirming makes the delete also send deleteRecord,
        // with the row's _uid as versionName and the user uid as uniqueId.
        confirm.findViewById(R.id.delete_from_server).performClick();
        confirm.findViewById(R.id.yes).performClick();
        assertEquals("Bookmark deleted", popup());
        // One bookmark remains, both in the database and in the fragment's list.
        assertEquals(1, db.getBookmarks(db.getReadableDatabase()).size());
        assertEquals(1, tab.bookmarks.size());
        waitFor(() -> !StubServer.received("documentsync@deleteRecord").isEmpty());
        JSONObject deleted = StubServer.received("documentsync@deleteRecord").get(0);
        assertEquals(synced + " u1", deleted.getString("versionName") + " " + deleted.getString("uniqueId"));
    }

    RegistrationActivity profileForm() {
        // Each call builds a new MainActivity and a registration screen from the intent it
        // launches.
        home(null).findViewById(R.id.update_profile).performClick();
        return Robolectric.buildActivity(RegistrationActivity.class, next(main)).setup().get();
    }

    // the floating menu's "update profile"
    @Test
    public void updateProfileShowsTheStoredUserAndKeepsItsUid() throws Exception {
        // Clears the static PrefsStore instance so it is created again for this test.
        PrefsStore.instance = null;
        RegistrationActivity form = profileForm();
        int[] fields = {R.id.name_input, R.id.email_input, R.id.mobile_input};
        String[] values = {"Kofi", "kofi@example.com", "0244"};
        for (int i = 0; i < 3; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.register_btn).performClick();
        // Registration finishes the form once the server answers; the uid it stores must be reused
        // by the update.
        waitFor(form::isFinishing);
        String uid = prefs.getUser().getUid();

        RegistrationActivity update = profileForm();
        // The update form is prefilled from the stored user.
        assertEquals("kofi@example.com", ((EditText) update.findViewById(R.id.email_input)).getText().toString());
        ((EditText) update.findViewById(R.id.name_input)).setText("Kofi Mensah");
        update.findViewById(R.id.register_btn).performClick();
        waitFor(update::isFinishing);
        // The second register request carries the original uid, so updating keeps the same user.
        assertEquals(uid, StubServer.received("users@register").get(1).getString("user_uid"));
        assertEquals(uid + " Kofi Mensah", prefs.getUser().getUid() + " " + prefs.getUser().getName());
        // A third form shows the new name, proving the update was stored.
        assertEquals("Kofi Mensah", ((EditText) profileForm().findViewById(R.id.name_input)).getText().toString());
    }
}
