/*
 * Launches BibleReader under Robolectric with the same extras the home screen and its handlers
 * send, then checks what the player sees and what is stored. The tests cover the verse lists in
 * each display mode, chapter paging, quick-verse marking, bookmarks in my_bookmarks, downloaded
 * section titles, audio downloads, fonts, the dictionary download, ads and dark mode. open and
 * launch build and resume the activity and drain the main looper. waitFor polls for work done off
 * the main thread. Rows are read through the adapter, so assertions see the adapter's current
 * data.
 */
package com.pelvatro.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.server.StubServer;
import com.pelvatro.services.DictionaryDownloadService;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.support.AppPreferences;
import app.dialog.MessageDialogHelper;
import bible.sync.AdHelper;

/** The reader screen, opened with the intents MainActivity and its handlers send. */
@RunWith(RobolectricTestRunner.class)
public class BibleReaderTest {
    /**
     * AdHelper's instance and the dark mode flag are static, so without this reset one test's
     * state would reach the next.
     */
    @Before public void fresh() { AdHelper.instance = null; Constants.isDarkModeEnabled = false; }

    /** OpenReaderClickListener's extras: both titles, the chapter and the chapter count. */
    static BibleReader open(String book, int chapter, int count) {
        // Passes the same title under both the English and the Twi key; the reader's title shows
        // it with the chapter, for example "John 3".
        return launch(new Intent(RuntimeEnvironment.getApplication(), BibleReader.class)
                .putExtra(Constants.bookTitleEnglishKey, book).putExtra(Constants.bookTitleTwiKey, book)
                .putExtra(Constants.bookChapterKey, chapter).putExtra(Constants.numberOfChaptersKey, count));
    }

    /**
     * Idles once after setup so work posted during creation, such as filling the adapters, has run
     * before any assertion.
     */
    static BibleReader launch(Intent intent) { BibleReader r = Robolectric.buildActivity(BibleReader.class, intent).setup().get(); idle(); return r; }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; the final assert evaluates done once
        // more, so a condition that turns true on the last idle still passes.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { Thread.sleep(50); idle(); }
        assertTrue(done.getAsBoolean());
    }
    static void pref(String key, String value) { AppPreferences.getInstance().putString(key, value); }
    static String text(View v) { return ((TextView) v).getText().toString(); }
    static int color(BibleReader r, int id) { return r.getResources().getColor(id); }
    /**
     * Passes no view to reuse, so each call asks the adapter for a new row built from its current
     * data.
     */
    static View row(ListView list, int i) { return list.getAdapter().getView(i, null, list); }
    static TextView verse(ListView list, int i) { return row(list, i).findViewById(R.id.verse_text); }
    /**
     * Requires a solid ColorDrawable background; any other background throws ClassCastException.
     */
    static int bg(View v) { return ((ColorDrawable) v.getBackground()).getColor(); }

    @Test public void chapterShowsInStoredDisplayMode() {
        BibleReader r = open("John", 3, 21);
        assertEquals("John 3", r.getTitle().toString());
        // John 3 has 36 verses in both adapters; position 15 holds verse 16, since positions are
        // verse number minus one.
        assertEquals(36, r.englishAdapter.getCount());
        assertEquals(36, r.twiAdapter.getCount());
        assertTrue(text(verse(r.primaryVerseList, 15)).startsWith("16. "));
        assertEquals(View.VISIBLE, r.secondaryVerseList.getVisibility());
        // Each reopen reads the stored display mode: English-only hides the secondary list, and
        // Twi-only hides the primary one.
        pref("booksettings", Constants.SettingsEnglishOnly);
        r = open("John", 3, 21);
        assertEquals(View.GONE, r.secondaryVerseList.getVisibility());
        assertEquals(View.VISIBLE, r.primaryVerseList.getVisibility());
        pref("booksettings", Constants.SettingsTwiOnly);
        r = open("John", 3, 21);
        assertEquals(View.GONE, r.primaryVerseList.getVisibility());
    }

    @Test public void chapterReadIsTheHomeCard() {
        // Reading Psalms 23 makes it the home screen's last-read card; clicking the card must
        // reopen chapter 23 with its 6 verses.
        open("Psalms", 23, 150);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(text(main.lastReadText).contains("Psalms"));
        main.lastReadText.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        BibleReader r = launch(sent);
        assertEquals(23, r.chapter);
        assertEquals(6, r.englishAdapter.getCount());
    }

    @Test public void nextAndPreviousSlideFromTheirSide() {
        BibleReader r = open("Genesis", 1, 50);
        // The indicator reads "chapter / chapter count".
        assertEquals("1 / 50", text(r.pageIndicator));
        r.findViewById(R.id.next_chapter).performClick();
        assertEquals("2 / 50", text(r.pageIndicator));
        // After next, the primary list carries rightList's layout animation; after previous, the
        // secondary list carries leftList's, so each change slides in from its own side.
        assertSame(r.rightList.getLayoutAnimation(), r.primaryVerseList.getLayoutAnimation());
        r.findViewById(R.id.previous_chapter).performClick();
        assertEquals("1 / 50", text(r.pageIndicator));
        assertSame(r.leftList.getLayoutAnimation(), r.secondaryVerseList.getLayoutAnimation());
        assertEquals(31, r.englishAdapter.getCount());
        // Back on chapter 1 (31 verses), previous is disabled.
        assertFalse(r.findViewById(R.id.previous_chapter).isEnabled());
    }

    @Test public void quickVerseOpensMarked() {
        // The intent carries no chapter count, yet the indicator must read "3 / 21", so the reader
        // works out the count itself; "16-17" must select verses 16 and 17, show the bookmark
        // button and colour row 15 as selected.
        BibleReader r = launch(new Intent(RuntimeEnvironment.getApplication(), BibleReader.class)
                .putExtra("isQuickVerse", "yes").putExtra("title", "John")
                .putExtra(Constants.bookTitleEnglishKey, "John").putExtra(Constants.bookTitleTwiKey, "John")
                .putExtra(Constants.bookChapterKey, 3).putExtra("verses", "16-17"));
        assertEquals(Arrays.asList(16, 17), Arrays.asList(BibleReader.selectedVerses.toArray()));
        assertEquals("3 / 21", text(r.pageIndicator));
        assertEquals(View.VISIBLE, BibleReader.bookmarkFab.getVisibility());
        assertEquals(color(r, R.color.selected_verse), bg(row(r.primaryVerseList, 15)));
    }

    /** Selects the verses and opens the bookmark dialog. */
    static View bookmarkDialog(BibleReader r, int... verses) {
        // Verse v sits at position v - 1.
        for (int v : verses) r.primaryVerseList.performItemClick(null, v - 1, 0);
        r.findViewById(R.id.bookmark_fab).performClick();
        idle();
        return r.bookmarkDialog.getView();
    }

    /** Saves the dialog with a title and colour and waits for the result message. */
    static String save(BibleReader r, View dialog, String title, int colorId) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText(title);
        ((RadioButton) dialog.findViewById(colorId)).setChecked(true);
        // Cleared first, so the wait below sees only the dialog this save produces and not one
        // left from earlier.
        MessageDialogHelper.currentDialog = null;
        dialog.findViewById(R.id.save_bookmark).performClick();
        waitFor(() -> MessageDialogHelper.currentDialog != null && MessageDialogHelper.currentDialog.getView() != null);
        return text(MessageDialogHelper.currentDialog.getView().findViewById(R.id.message_title));
    }

    static String savedBookmark(BibleReader r) {
        // Joins title, verseNum and bookMarkColor with "|"; stringForQuery reads the first row,
        // which is enough while the table holds one bookmark.
        return DatabaseUtils.stringForQuery(r.database, "SELECT title||'|'||verseNum||'|'||bookMarkColor FROM my_bookmarks", null);
    }

    @Test public void bookmarkSavesUpdatesAndReportsFailure() throws InterruptedException {
        BibleReader r = open("Genesis", 1, 50);
        // Saving verses 1 and 2 as "Creation" in colour 3 stores "Creation|1,2|3", marks verse 2
        // with "3", empties the selection, resets bookmarkColor to "1" and paints row 0 in
        // bk_color_3.
        assertEquals(r.getString(R.string.bookmark_saved_successfull), save(r, bookmarkDialog(r, 1, 2), "Creation", R.id.bookmark_color_3));
        assertEquals("Creation|1,2|3", savedBookmark(r));
        assertEquals("3", r.englishVerses.get(1).getBookMarkColor());
        assertTrue(BibleReader.selectedVerses.isEmpty());
        assertEquals("1", r.bookmarkColor);
        assertEquals(color(r, R.color.bk_color_3), bg(row(r.primaryVerseList, 0)));

        // Selecting a bookmarked verse prefills its title; saving again updates the same row to
        // "Light|1|2" instead of adding one.
        View dialog = bookmarkDialog(r, 1);
        assertEquals("Creation", text(dialog.findViewById(R.id.bookmark_title)));
        assertEquals(r.getString(R.string.bookmark_updated), save(r, dialog, "Light", R.id.bookmark_color_2));
        assertEquals("Light|1|2", savedBookmark(r));
        // the update shows at once: verse 1 in the new colour, verse 2 no longer marked
        assertEquals(color(r, R.color.bk_color_2), bg(row(r.primaryVerseList, 0)));
        assertEquals("", r.englishVerses.get(1).getBookMarkColor());

        dialog = bookmarkDialog(r, 1);
        // With the row deleted under the open dialog, the update has nothing to change and must
        // report unable_to_save_bookmark.
        r.database.delete("my_bookmarks", null, null);
        assertEquals(r.getString(R.string.unable_to_save_bookmark), save(r, dialog, "Gone", R.id.bookmark_color_1));
    }

    @Test public void downloadedSectionTitlesShowAboveTheirVerses() throws InterruptedException {
        // DownloadBooksActivity fetches the section titles from StubServer; afterwards Genesis 1
        // shows "The Creation" above verse 1 and no title row above verse 2.
        StubServer.start();
        com.pelvatro.DownloadBooksActivity download = Robolectric.setupActivity(com.pelvatro.DownloadBooksActivity.class);
        waitFor(() -> text(download.statusText).equals(download.getString(R.string.titles_download_complete)));
        BibleReader r = open("Genesis", 1, 50);
        assertEquals("The Creation", text(row(r.primaryVerseList, 0).findViewById(R.id.verse_title)));
        assertEquals(View.GONE, row(r.primaryVerseList, 1).findViewById(R.id.verse_title).getVisibility());
    }

    @Test public void audioChooserShowsEachVersion() throws Exception {
        // Records audio for the new_jerusalem version of John 3, so the chooser must mark kjv as
        // already installed and offer install for niv and twiAkuapem.
        AdHelper helper = AdHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.load();
        helper.updateAudioUrl("new_jerusalem", "audio1Url", "1.mp3", "John", 3, 1);
        BibleReader r = open("John", 3, 21);
        r.findViewById(R.id.audio_button).performClick();
        idle();
        View chooser = r.audioDialog.getView();
        assertEquals(r.getString(R.string.install_audio), text(chooser.findViewById(R.id.niv)));
        assertEquals(r.getString(R.string.already_installed), text(chooser.findViewById(R.id.kjv)));
        assertEquals(r.getString(R.string.install_audio), text(chooser.findViewById(R.id.twiAkuapem)));

        StubServer.start();
        // Clears earlier requests so get(0) below is the request from this download.
        StubServer.reset();
        chooser.findViewById(R.id.niv).performClick();
        // Reloads the helper on every poll so hasAudio reads what the download has stored so far.
        waitFor(() -> { r.bibleHelper.load(); return r.bibleHelper.hasAudio("new_america", "John", 3); });
        waitFor(() -> !r.englishVerses.get(0).getAudio1Url().isEmpty());
        assertEquals("John", StubServer.received("audio@downloadChapterAudio").get(0).getString("book"));
        // The downloaded audio for verse 1 must exist on disk under audioFolderPath.
        assertTrue(new File(r.audioFolderPath + "/NIV/50/3/John_3_1.wav").exists());
        // Psalms 23 gets no niv audio from StubServer, so the expected result is the
        // audio_not_available toast.
        BibleReader none = open("Psalms", 23, 150);
        none.findViewById(R.id.audio_button).performClick();
        idle();
        none.audioDialog.getView().findViewById(R.id.niv).performClick();
        waitFor(() -> r.getString(R.string.audio_not_available).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test public void fontIsSavedOrLeftOnCancel() {
        BibleReader r = open("Genesis", 1, 50);
        android.graphics.Typeface before = r.typeface;
        r.findViewById(R.id.font_button).performClick();
        idle();
        ((RadioButton) r.fontDialog.getView().findViewById(R.id.font_serif)).setChecked(true);
        r.fontDialog.getView().findViewById(R.id.save).performClick();
        assertEquals("serif", AppPreferences.getInstance().getString(Constants.DEFAULT_FONT));
        // Saving serif stores "serif", replaces the typeface and applies it to the verse rows;
        // cancelling a later monospace choice leaves both the typeface and the preference
        // unchanged.
        assertNotSame(before, r.typeface);
        assertSame(r.typeface, verse(r.primaryVerseList, 0).getTypeface());
        android.graphics.Typeface saved = r.typeface;
        r.findViewById(R.id.font_button).performClick();
        idle();
        ((RadioButton) r.fontDialog.getView().findViewById(R.id.font_monospace)).setChecked(true);
        r.fontDialog.getView().findViewById(R.id.cancel).performClick();
        assertSame(saved, r.typeface);
        assertEquals("serif", AppPreferences.getInstance().getString(Constants.DEFAULT_FONT));
    }

    @Test public void dictionaryPromptStartsTheDownload() throws InterruptedException {
        BibleReader r = open("Genesis", 1, 50);
        r.findViewById(R.id.dictionary_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent started;
        // Pops started services until one names a component, skipping intents that name none.
        do started = shadowOf(r.getApplication()).getNextStartedService(); while (started.getComponent() == null);
        assertEquals(DictionaryDownloadService.class.getName(), started.getComponent().getClassName());

        StubServer.start();
        StubServer.reset();
        // Robolectric records started services without running them, so the test builds and starts
        // DictionaryDownloadService itself and waits for rows in the dictionary table.
        Robolectric.buildService(DictionaryDownloadService.class).create().startCommand(0, 1);
        waitFor(() -> DatabaseUtils.queryNumEntries(r.bibleHelper.database, Config.DICTIONARY_TABLE) > 0);
    }

    @Test public void adsAndDisclosure() throws InterruptedException {
        BibleReader r = open("Genesis", 1, 50);
        // Both ads load asynchronously; the template ad must have been added to its layout.
        waitFor(() -> r.adSubscription != null && r.interstitialAd != null);
        assertTrue(r.templateAdLayout.getChildCount() > 0);
        r.findViewById(R.id.disclosure_ok).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.disclosure).getVisibility());
        // Back shows the ad loader first; the reader finishes after the interstitial, which is
        // then cleared, with the loader hidden again.
        r.onBackPressed();
        assertEquals(View.VISIBLE, r.adLoaderLayout.getVisibility());
        waitFor(r::isFinishing);
        assertNull(r.interstitialAd);
        assertEquals(View.GONE, r.adLoaderLayout.getVisibility());
    }

    @Test public void darkModeColoursTheScreen() {
        // The stored value "true" must turn dark mode on: darkModeStatusBar behind the root,
        // darkModeEnglish behind the primary list, and white verse text.
        pref(Constants.DarkModelPreferenceKey, "true");
        BibleReader r = open("Genesis", 1, 50);
        assertTrue(BibleReader.isDarkModeOn());
        assertEquals(color(r, R.color.darkModeStatusBar), bg(r.findViewById(R.id.reader_root)));
        assertEquals(color(r, R.color.darkModeEnglish), bg(r.primaryVerseList));
        assertEquals(android.graphics.Color.WHITE, verse(r.primaryVerseList, 0).getCurrentTextColor());
    }
}
