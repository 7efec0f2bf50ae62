/*
 * One chapter at a time is kept in the chapter field. loadBibleText fills the English and Twi
 * adapter lists and the verse numbers from AdHelper, and goToChapter clears the selection, reloads
 * and refreshes the navigation and audio button. The static selectedVerses and bookmarkFab are
 * shared with the nested listeners and must be reset in onCreate, since static state outlives any
 * one screen. The dialogs are built by MessageDialogFragment with setup objects that hold this
 * reader. A bookmark save runs off the click's thread, an audio install goes through a server
 * request, the native ad is reloaded by a repeating timer, and the interstitial is shown on
 * leaving.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.LastRead;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.core.support.AppPreferences;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.handlers.AudioButtonsSetup;
import app.handlers.BibleReaderCallbackAdapter;
import app.handlers.BookmarkSaveDispatcher;
import app.handlers.CancelClickListener;
import app.handlers.DictionaryDownloadDialogListener;
import app.handlers.DisclosureDismissListener;
import app.handlers.DownloadAudioCallback;
import app.handlers.InterstitialHideRunnable;
import app.handlers.ReaderInterstitialLoadCallback;
import app.handlers.ReaderFontDialogCallback;
import app.handlers.ReaderRefreshRunnable;
import app.handlers.ChapterListRefreshRunnable;
import app.handlers.adapters.BibleTextAdapter;
import app.handlers.adapters.ChapterAdapter;
import app.handlers.adapters.VerseAdapter;
import app.handlers.ads.AdSubscription;
import app.quiz.ui.NoOpLongConsumer;
import app.quiz.ui.NoOpThrowableConsumer;
import app.store.Callback;
import bible.sync.AdHelper;
import bible.sync.AppDatabase;
import common.ui.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The reading screen. It opens on the book and chapter of its intent (the Constants title and
 * chapter keys, the chapter count when sent, "title", and for a quick verse isQuickVerse="yes"
 * with "verses") and shows the chapter's English and Twi verses as the stored display mode says,
 * with a chapter column, a verse column and previous/next buttons. Selected verses can be
 * bookmarked, the chapter's audio installed, the font chosen and the dictionary downloaded. The
 * chapter read is stored as last_read for the home screen's card.
 */
public class BibleReader extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener, Callback {
    /**
     * The Bible table holding the Twi text.
     */
    public static final String TWI_TABLE = "rsvce";
    /**
     * Verse numbers selected in the open chapter, in order.
     */
    public static final TreeSet<Integer> selectedVerses = new TreeSet<>();
    /**
     * The bookmark button, shown while verses are selected.
     */
    public static View bookmarkFab;

    /**
     * Source of verse text and audio records; each use calls load() before querying.
     */
    public AdHelper bibleHelper;
    public AppDatabase dbHelper;
    /**
     * Writable handle used to look up my_bookmarks rows when a bookmark is opened.
     */
    public SQLiteDatabase database;
    public String bookEnglishTitle, bookTwiTitle, title;
    public int chapter;
    public List<BibleTextModel> englishVerses = new ArrayList<>();
    public List<BibleTextModel> twiVerses = new ArrayList<>();
    public BibleTextAdapter englishAdapter, twiAdapter;
    public ListView leftList, rightList, primaryVerseList, secondaryVerseList;
    public List<Integer> chapterItems = new ArrayList<>();
    public List<Integer> verseItems = new ArrayList<>();
    public ChapterAdapter chapterAdapter;
    public VerseAdapter verseAdapter;
    /**
     * currentPosition is the 1-based chapter the navigation works from; pageCount is the book's
     * chapter count and the upper bound for next.
     */
    public int currentPosition, pageCount;
    public ChapterNavigator chapterNavigator;
    public TextView pageIndicator;
    public Button audioButton;
    public ImageView backAudioImage, backAudioImageDark;
    /**
     * Colour code of the bookmark being saved: "1" unless another colour is chosen.
     */
    public String bookmarkColor = "1";
    public MessageDialogFragment bookmarkDialog, audioDialog, fontDialog;
    public LoadingDialog progressDialog;
    /**
     * Root of all installed audio, under the app's internal files directory.
     */
    public String audioFolderPath;
    public final String fileSeparator = File.separator;
    public Typeface typeface;
    /**
     * Stays 0 when no font size has been stored.
     */
    public float fontSize;
    public boolean darkMode;
    public InterstitialAd interstitialAd;
    /**
     * Repeating native-ad refresh timer; it restarts itself in onFinish until cancelled.
     */
    public CountDownTimer adTimer;
    public View adLoaderLayout;
    public FrameLayout templateAdLayout;
    /**
     * Subscription of the native ad currently shown; it is destroyed before each replacement and
     * on destroy.
     */
    public AdSubscription adSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        setContentView(R.layout.activity_bible_reader);
        Toolbar toolbar = findViewById(R.id.reader_toolbar);
        setSupportActionBar(toolbar);
        hideNavigationBar();
        AppPreferences prefs = AppPreferences.getInstance();

        Intent intent = getIntent();
        bookEnglishTitle = intent.getStringExtra(Constants.bookTitleEnglishKey);
        bookTwiTitle = intent.getStringExtra(Constants.bookTitleTwiKey);
        chapter = intent.getIntExtra(Constants.bookChapterKey, 1);
        title = intent.hasExtra("title") ? intent.getStringExtra("title") : bookEnglishTitle;
        // The quick-verse intents carry no chapter count; it then comes from the book list.
        pageCount = intent.getIntExtra(Constants.numberOfChaptersKey, 0);
        for (Book book : Constants.allBooks) {
            // The pageCount == 0 test makes the first matching title win and leaves an
            // intent-supplied count alone; for example, an intent carrying 50 skips every book.
            if (pageCount == 0 && book.getBookTitleEnglish().equals(bookEnglishTitle)) pageCount = book.getNumberOfChapters();
        }
        // Navigation starts from the opened chapter, so previous and next step from it.
        currentPosition = chapter;

        bibleHelper = AdHelper.getInstance(this);
        dbHelper = new AppDatabase(this);
        database = dbHelper.getWritableDatabase();
        progressDialog = new LoadingDialog(this);
        audioFolderPath = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName;
        String font = prefs.getString(Constants.DEFAULT_FONT);
        // An empty stored font falls back to the system "sans-serif" family.
        typeface = Typeface.create(font.equals("") ? "sans-serif" : font, Typeface.NORMAL);
        // Parsing happens only for a non-empty value, since Float.parseFloat would throw on "".
        if (!prefs.getString(Constants.prefFontSizeKey).equals("")) fontSize = Float.parseFloat(prefs.getString(Constants.prefFontSizeKey));
        darkMode = isDarkModeOn();

        leftList = findViewById(R.id.chapter_list);
        rightList = findViewById(R.id.verse_numbers);
        primaryVerseList = findViewById(R.id.english_verses);
        secondaryVerseList = findViewById(R.id.twi_verses);
        // Rows 1..pageCount, so row index i holds chapter i+1; the scrolling and click handling
        // below rely on this.
        for (int i = 1; i <= pageCount; i++) chapterItems.add(i);
        chapterAdapter = new ChapterAdapter(this, chapterItems);
        verseAdapter = new VerseAdapter(this, verseItems);
        englishAdapter = new BibleTextAdapter(this, englishVerses);
        twiAdapter = new BibleTextAdapter(this, twiVerses);
        leftList.setAdapter(chapterAdapter);
        rightList.setAdapter(verseAdapter);
        primaryVerseList.setAdapter(englishAdapter);
        secondaryVerseList.setAdapter(twiAdapter);
        leftList.setOnItemClickListener(this);
        rightList.setOnItemClickListener(this);
        primaryVerseList.setOnItemClickListener(this);
        secondaryVerseList.setOnItemClickListener(this);
        String displayMode = prefs.getString(Constants.BOOKDIPLAYSETTINGSPREFERENCEKEY);
        // Any mode other than English-only or Twi-only leaves both columns visible.
        if (displayMode.equals(Constants.SettingsEnglishOnly)) secondaryVerseList.setVisibility(View.GONE);
        else if (displayMode.equals(Constants.SettingsTwiOnly)) primaryVerseList.setVisibility(View.GONE);

        pageIndicator = findViewById(R.id.page_indicator);
        chapterNavigator = new ChapterNavigator(this, findViewById(R.id.previous_chapter), findViewById(R.id.next_chapter));
        audioButton = findViewById(R.id.audio_button);
        bookmarkFab = findViewById(R.id.bookmark_fab);
        adLoaderLayout = findViewById(R.id.ad_loader);
        templateAdLayout = findViewById(R.id.template_ad);
        // These six buttons share this activity as listener, and onClick tells them apart by view
        // id.
        for (int id : new int[]{R.id.previous_chapter, R.id.next_chapter, R.id.audio_button, R.id.font_button, R.id.dictionary_button, R.id.bookmark_fab}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.disclosure_ok).setOnClickListener(new DisclosureDismissListener(this));
        if (darkMode) {
            findViewById(R.id.reader_root).setBackgroundColor(resources.getColor(R.color.darkModeStatusBar));
            toolbar.setBackgroundColor(resources.getColor(R.color.toolbarLight));
            primaryVerseList.setBackgroundColor(resources.getColor(R.color.darkModeEnglish));
            secondaryVerseList.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
        }

        // A quick verse opens with its verses selected, scrolled to the first of them.
        selectedVerses.clear();
        // Calling equals on the constant gives false when the extra is absent, instead of throwing
        // on null.
        if (Constants.YES.equals(intent.getStringExtra("isQuickVerse"))) selectedVerses.addAll(AppDatabase.parseVerses(intent.getStringExtra("verses")));
        // It must run after bookmarkFab has been found above, because the method reads the static
        // field.
        updateFabVisibility();
        loadBibleText();
        // It runs directly because onCreate is already on the UI thread, while goToChapter goes
        // through runOnUiThread.
        new ReaderRefreshRunnable(this, chapter).run();
        if (!selectedVerses.isEmpty()) {
            // Rows are 0-based and verses 1-based, so a quick verse starting at 5 scrolls both
            // lists to row 4.
            primaryVerseList.setSelection(selectedVerses.first() - 1);
            secondaryVerseList.setSelection(selectedVerses.first() - 1);
        }
        // Chapter 3 is row 2 of the chapter column, following how chapterItems was filled.
        leftList.setSelection(chapter - 1);
        // Posting queues the refresh on the list's message queue, so it runs after onCreate has
        // finished and the list is attached.
        leftList.post(new ChapterListRefreshRunnable(this));
        checkAudioPermission();

        new AdLoader(this).run();
        // onTick does nothing; only the end of each AD_REFRESH_TIME period matters.
        adTimer = new CountDownTimer(Config.AD_REFRESH_TIME, Config.AD_COUNT_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            /**
             * Replaces the native ad and counts again.
             */
            @Override
            public void onFinish() {
                // Destroying the old subscription first keeps the previous native ad from being
                // left alive when the new load replaces adSubscription.
                if (adSubscription != null) adSubscription.destroy();
                new AdLoader(BibleReader.this).run();
                // Restarting from onFinish makes the timer repeat until onDestroy cancels it.
                start();
            }
        }.start();
        // The load is asynchronous; until interstitialAd is set, onBackPressed finds it null and
        // leaves at once.
        InterstitialAd.load(this, resources.getString(R.string.interstitial_no_video), MyApplication.createAdRequest(), new ReaderInterstitialLoadCallback(this, this));
    }

    /**
     * Reads the open chapter's verses from the Bible database, English from the preferred English
     * version and Twi from TWI_TABLE, into both lists and the verse numbers; titles the screen
     * "title chapter" and stores the chapter as last_read.
     */
    public void loadBibleText() {
        // It prepares the helper before the two getVerses queries below.
        bibleHelper.load();
        englishVerses = bibleHelper.getVerses(bibleHelper.getEnglishVersion(), bookEnglishTitle, chapter);
        twiVerses = bibleHelper.getVerses(TWI_TABLE, bookTwiTitle, chapter);
        // The adapters hold their own list reference, so each gets the new list before being
        // notified.
        englishAdapter.verses = englishVerses;
        englishAdapter.notifyDataSetChanged();
        twiAdapter.verses = twiVerses;
        twiAdapter.notifyDataSetChanged();
        verseItems = new ArrayList<>();
        // Verse numbers come from the English text, or from Twi when the chapter has no English
        // verses.
        for (BibleTextModel verse : englishVerses.isEmpty() ? twiVerses : englishVerses) verseItems.add(verse.getVersenum());
        setTitle(title + " " + chapter);
        // Saving on every load means the home screen always resumes the chapter last opened, with
        // its chapter count.
        AppPreferences.getInstance().putString("last_read", new Gson().toJson(new LastRead(bookEnglishTitle, bookTwiTitle, chapter, pageCount)));
    }

    /**
     * Opens another chapter of the book: its text at the top, then ReaderRefreshRunnable slides
     * the lists in from the side of the move and updates the page indicator.
     */
    public final void goToChapter(int position) {
        chapter = position;
        // Verse numbers belong to the old chapter, so the selection and the bookmark button are
        // reset before the reload.
        selectedVerses.clear();
        updateFabVisibility();
        loadBibleText();
        // The new chapter is shown from its first verse in both columns.
        primaryVerseList.setSelection(0);
        secondaryVerseList.setSelection(0);
        runOnUiThread(new ReaderRefreshRunnable(this, position));
        // Audio availability is per chapter, so the button colour is recomputed.
        checkAudioPermission();
    }

    /**
     * Shows on the audio button whether audio of the open chapter is installed in any version
     * (green) or can still be installed (blue).
     */
    public void checkAudioPermission() {
        bibleHelper.load();
        // English counts as installed if either English table has audio for the chapter. Twi
        // counts when the first Twi verse has any audio URL, and an empty Twi chapter counts as
        // not installed.
        boolean installed = bibleHelper.hasAudio("new_america", bookEnglishTitle, chapter)
                || bibleHelper.hasAudio("new_jerusalem", bookEnglishTitle, chapter)
                || (!twiVerses.isEmpty() && !(twiVerses.get(0).getAudio1Url() + twiVerses.get(0).getAudio2Url()).equals(""));
        audioButton.setBackgroundResource(installed ? R.drawable.confirm_yes : R.drawable.button_blue);
    }

    /**
     * Points at the audio chooser's Twi buttons that can be installed (status 2) with a blinking
     * arrow, starting after delay ms; stop hides both arrows.
     */
    public void playHelperAnimation(int asanteStatus, int akuapemStatus, int delay, boolean stop) {
        // Index 0 pairs the Asante status with backAudioImage, and index 1 pairs Akuapem with
        // backAudioImageDark.
        ImageView[] helpers = {backAudioImage, backAudioImageDark};
        int[] statuses = {asanteStatus, akuapemStatus};
        for (int i = 0; i < helpers.length; i++) {
            // Clearing first stops an earlier blink before the arrow is shown again or hidden.
            helpers[i].clearAnimation();
            helpers[i].setVisibility(!stop && statuses[i] == 2 ? View.VISIBLE : View.INVISIBLE);
            if (!stop && statuses[i] == 2) {
                Animation blink = new AlphaAnimation(0f, 1f);
                // A 500 ms fade-in that reverses forever gives one full blink per second,
                // beginning delay ms after the start.
                blink.setDuration(500);
                blink.setStartOffset(delay);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                helpers[i].startAnimation(blink);
            }
        }
    }

    /**
     * Shows the bookmark button while verses are selected.
     */
    public static void updateFabVisibility() {
        bookmarkFab.setVisibility(selectedVerses.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Dark mode as Settings stores it (darkModeKey "true"), or as switched on in this process.
     */
    public static boolean isDarkModeOn() {
        // Either the stored setting or the in-process flag is enough to turn dark mode on.
        return AppPreferences.getInstance().getString(Constants.DarkModelPreferenceKey).equals(Constants.DARK_ENABLED_TRUE)
                || Constants.isDarkModeEnabled;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // ChapterNavigator disables these buttons at the ends, which keeps the target within
        // 1..pageCount.
        if (id == R.id.previous_chapter) goToChapter(currentPosition - 1);
        else if (id == R.id.next_chapter) goToChapter(currentPosition + 1);
        else if (id == R.id.bookmark_fab) openBookmarkDialog();
        else if (id == R.id.audio_button) {
            // Audio of a language can be installed only where the chapter has its text.
            boolean hasEnglish = !englishVerses.isEmpty(), hasTwi = !twiVerses.isEmpty();
            // English availability is passed for both English versions and Twi availability for
            // both Twi dialects.
            audioDialog = MessageDialogFragment.newInstance(R.layout.audio_chooser, new AudioButtonsSetup(this, hasEnglish, hasEnglish, hasTwi, hasTwi), R.style.DialogAnimation);
            audioDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.font_button) {
            fontDialog = MessageDialogFragment.newInstance(R.layout.font_dialog, new ReaderFontDialogCallback(this), R.style.DialogAnimation);
            fontDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.dictionary_button) {
            new AlertDialog.Builder(this).setMessage(resources.getString(R.string.dictionary_prompt))
                    .setPositiveButton(resources.getString(R.string.dictionary_download), new DictionaryDownloadDialogListener(this))
                    .setNegativeButton(resources.getString(R.string.dictionary_later), CancelClickListener.instance)
                    .show();
        }
    }

    /**
     * A chapter row opens that chapter, a verse-number row scrolls the verse lists to it, and a
     * verse row selects or unselects that verse in both languages.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position p holds chapter p+1, so the list item is used rather than the position.
        if (parent == leftList) goToChapter(chapterItems.get(position));
        else if (parent == rightList) {
            // Verse-number rows line up with verse rows, so the same position scrolls both text
            // columns.
            primaryVerseList.setSelection(position);
            secondaryVerseList.setSelection(position);
        } else {
            // Either verse column can be the parent here; both hold BibleTextModel items, so the
            // verse number is the same in both languages.
            int verse = ((BibleTextModel) parent.getItemAtPosition(position)).getVersenum();
            // remove returns false when the verse was not selected, so one call toggles, and the
            // TreeSet keeps numbers unique and ascending.
            if (!selectedVerses.remove(verse)) selectedVerses.add(verse);
            updateFabVisibility();
            // Both columns are redrawn so the selection shows in each language.
            englishAdapter.notifyDataSetChanged();
            twiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the bookmark dialog for the selected verses. When the first of them belongs to a
     * bookmark, saving updates that bookmark (its code and my_bookmarks row) instead of adding one.
     */
    public final void openBookmarkDialog() {
        // first() below needs at least one selected verse; the button that opens this dialog is
        // visible only then.
        StringBuilder verses = new StringBuilder();
        // The ascending set becomes a comma list, for example {3, 4, 5} gives "3,4,5".
        for (int verse : selectedVerses) verses.append(verses.length() == 0 ? "" : ",").append(verse);
        // The listener starts as a new bookmark, with code "" and row 0, and is switched to an
        // update only if a stored bookmark is found.
        BookmarkButtonListener listener = new BookmarkButtonListener(this, "", verses.toString(), 0);
        String code = "", oldTitle = "";
        for (BibleTextModel verse : englishVerses.isEmpty() ? twiVerses : englishVerses) {
            if (verse.getVersenum() == selectedVerses.first()) code = verse.getBookmarkCode();
        }
        // The code is bound as a query argument rather than pasted into the SQL.
        Cursor cursor = database.rawQuery("SELECT _id, title FROM my_bookmarks WHERE bookMarkCode=?", new String[]{code});
        // An empty code or a code with no my_bookmarks row leaves the listener as a new bookmark
        // with an empty title.
        if (!code.equals("") && cursor.moveToFirst()) {
            listener.bookmarkId = code;
            listener.bookmarkRowId = cursor.getLong(0);
            oldTitle = cursor.getString(1);
        }
        // The cursor is closed whatever the lookup found.
        cursor.close();
        // Every opening starts from colour "1", so a colour picked last time does not carry over.
        bookmarkColor = "1";
        bookmarkDialog = MessageDialogFragment.newInstance(R.layout.bookmark_dialog, new BookmarkDialogSetup(this, listener, oldTitle), R.style.DialogAnimation);
        bookmarkDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Leaving with an interstitial loaded shows it first; its dismissal closes the reader.
     */
    @Override
    public void onBackPressed() {
        // Without a loaded interstitial, back closes the reader at once.
        if (interstitialAd != null) showInterstitialThenExit();
        else super.onBackPressed();
    }

    /**
     * Covers the screen with the ad loader, then after one second InterstitialHideRunnable hides it
     * and shows the interstitial.
     */
    public final void showInterstitialThenExit() {
        adLoaderLayout.setVisibility(View.VISIBLE);
        // The one-second timer runs on the io scheduler and is observed on the main thread. Its
        // single value and any error are ignored, and InterstitialHideRunnable runs on completion.
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpLongConsumer.INSTANCE, NoOpThrowableConsumer.INSTANCE, new InterstitialHideRunnable(this));
    }

    /**
     * The interstitial was dismissed (InterstitialFullScreenCallback): the reader closes.
     */
    @Override
    public void notifyChanged() {
        // Closing here rather than in onBackPressed lets the interstitial finish before the reader
        // goes.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from loading ads and restarting the timer after the screen is
        // gone.
        if (adTimer != null) adTimer.cancel();
        if (adSubscription != null) adSubscription.destroy();
        super.onDestroy();
    }

    /**
     * The previous/next chapter buttons; refresh enables each only when that chapter exists.
     */
    public static final class ChapterNavigator {
        public final BibleReader reader;
        public final View previous, next;

        public ChapterNavigator(BibleReader reader, View previous, View next) {
            this.reader = reader;
            this.previous = previous;
            this.next = next;
        }

        public void refresh() {
            // Chapter 1 disables previous; with pageCount 50, chapter 50 disables next.
            previous.setEnabled(reader.currentPosition > 1);
            next.setEnabled(reader.currentPosition < reader.pageCount);
        }
    }

    /**
     * Saves the bookmark dialog's title for the selected verses (verseNum, e.g. "3,4,5"): a new
     * bookmark when bookmarkId is "", else an update of the bookmark with that code and
     * my_bookmarks row. The save leaves the click's thread through BookmarkSaveDispatcher, which
     * hands BookmarkSaveTask to the UI thread.
     */
    public static final class BookmarkButtonListener implements View.OnClickListener {
        public final BibleReader reader;
        /**
         * "" means a new bookmark; otherwise it holds the code of the bookmark being updated.
         */
        public String bookmarkId;
        public String verseNum;
        /**
         * The my_bookmarks row id of the bookmark being updated, or 0 for a new one.
         */
        public long bookmarkRowId;
        /**
         * Set by BookmarkDialogSetup when the dialog view is ready; onClick reads it.
         */
        public EditText titleInput;

        public BookmarkButtonListener(BibleReader reader, String bookmarkId, String verseNum, long bookmarkRowId) {
            this.reader = reader;
            this.bookmarkId = bookmarkId;
            this.verseNum = verseNum;
            this.bookmarkRowId = bookmarkRowId;
        }

        @Override
        public void onClick(View view) {
            // Progress is shown on the click's thread before the save leaves it.
            reader.progressDialog.showProgress(reader.resources.getString(R.string.saving_bookmark));
            // The title is read and trimmed here, before the thread starts, so the worker never
            // touches the EditText.
            new Thread(new BookmarkSaveDispatcher(this, titleInput.getText().toString().trim(), verseNum)).start();
        }
    }

    /**
     * Wires the bookmark dialog: the title (the old one when updating), the colour choice, save
     * and cancel.
     */
    public static final class BookmarkDialogSetup implements MessageDialogFragment.ViewReadyListener,
            RadioGroup.OnCheckedChangeListener, View.OnClickListener {
        public final BibleReader reader;
        public final BookmarkButtonListener listener;
        public final String title;

        public BookmarkDialogSetup(BibleReader reader, BookmarkButtonListener listener, String title) {
            this.reader = reader;
            this.listener = listener;
            this.title = title;
        }

        @Override
        public void onViewReady(View view, Bundle bundle) {
            listener.titleInput = view.findViewById(R.id.bookmark_title);
            // An empty title is used for a new bookmark, and the stored title when updating.
            listener.titleInput.setText(title);
            ((RadioGroup) view.findViewById(R.id.bookmark_colors)).setOnCheckedChangeListener(this);
            view.findViewById(R.id.save_bookmark).setOnClickListener(listener);
            view.findViewById(R.id.cancel_bookmark).setOnClickListener(this);
        }

        /**
         * The checked colour's tag is its code.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each colour button's tag must be a String, or this cast fails.
            reader.bookmarkColor = (String) group.findViewById(checkedId).getTag();
        }

        @Override
        public void onClick(View view) {
            // Cancelling only closes the dialog and leaves the verse selection as it was.
            reader.bookmarkDialog.dismiss();
        }
    }

    /**
     * Installs the open chapter's audio of the tapped version of the audio chooser (niv, kjv,
     * twiAsante, twiAkuapem) when that version is available: it makes the chapter's folder under
     * audioFolderPath, asks the server ("audio@downloadChapterAudio") and hands the answer to
     * DownloadAudioCallback, which writes the files and records them in the Bible database.
     */
    public final class AudioChooserClickListener implements View.OnClickListener {
        /**
         * Order is NIV, KJV, Twi Asante, Twi Akuapem; each flag gates a tap on that button.
         */
        public final boolean hasNiv, hasKjv, hasTwiAsante, hasTwiAkuapem;

        public AudioChooserClickListener(boolean hasNiv, boolean hasKjv, boolean hasTwiAsante, boolean hasTwiAkuapem) {
            this.hasNiv = hasNiv;
            this.hasKjv = hasKjv;
            this.hasTwiAsante = hasTwiAsante;
            this.hasTwiAkuapem = hasTwiAkuapem;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Any id other than niv, kjv or twiAsante is treated as the Akuapem button; an
            // unavailable version ignores the tap.
            if (!(id == R.id.niv ? hasNiv : id == R.id.kjv ? hasKjv : id == R.id.twiAsante ? hasTwiAsante : hasTwiAkuapem)) return;
            // The defaults describe Twi Asante, so the Asante button needs no branch of its own.
            String table = TWI_TABLE, folder = Constants.ASANTETWIAUDIOFOLDER, akuapem = "0", book = bookTwiTitle;
            if (id == R.id.niv) {
                // The NIV button uses the "new_america" table and the English book title.
                table = "new_america";
                folder = Constants.NIVAUDIOFOLDER;
                book = bookEnglishTitle;
            } else if (id == R.id.kjv) {
                table = "new_jerusalem";
                folder = Constants.KJVAUDIOFOLDER;
                book = bookEnglishTitle;
            } else if (id == R.id.twiAkuapem) {
                folder = Constants.AKUAPEMTWIAUDIOFOLDER;
                // Akuapem shares the Twi table and differs only in its folder and isAkuapem "1".
                akuapem = "1";
            }
            // AudioDownloadTask writes into this folder but does not make it.
            new File(audioFolderPath + fileSeparator + folder + fileSeparator
                    + Constants.getBookFolderNameFromApi(bookEnglishTitle, false) + fileSeparator + chapter).mkdirs();
            // These four keys make up the request body for the chapter audio.
            HashMap<String, Object> data = new HashMap<>();
            data.put("tablename", table);
            data.put("book", book);
            data.put("chapter", chapter);
            data.put("isAkuapem", akuapem);
            // The chooser closes before the progress dialog covers the screen.
            audioDialog.dismiss();
            progressDialog.showProgress(resources.getString(R.string.downloading_audio));
            // The request runs on io, and DownloadAudioCallback receives the answer on the main
            // thread.
            ToastHelper.getApi(BibleReader.this).downloadAudio(new BasePayload<>("audio@downloadChapterAudio", data))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DownloadAudioCallback(BibleReader.this));
        }
    }

    /**
     * Loads the native ad into the reader's ad frame; BibleReaderCallbackAdapter hands its
     * subscription to the reader. Run when the reader opens and again each time adTimer ends.
     */
    public static final class AdLoader implements Runnable {
        public final BibleReader outer;

        public AdLoader(BibleReader outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Dark mode is read again on every load, so each refresh follows the current setting;
            // the string labels the request as coming from this reader.
            Config.loadNativeAd(outer, outer.templateAdLayout, isDarkModeOn(), new BibleReaderCallbackAdapter(this), "BibleReaderActivity");
        }
    }
}
