/*
 * Lets the user pick an audio version, a set of books and a verse mode, then downloads and
 * installs their audio while a progress dialog counts the verses. onCreate builds the version
 * spinner and two reusable dialogs, one for choosing books and one for progress. The chosen books
 * are read from booksToDownload, and updateDownloadInfo enables the start button only when there
 * is at least one. startDownload fixes the version row and verse mode, then runs VerseRangeLoader
 * off the main thread; accept turns its range into a request, and onSuccess makes the folders and
 * hands the items to Config.installAudio, whose onInsert and finished callbacks drive the dialog
 * to showDone.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.components.views.BaseView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.core.support.ApiCallback;
import app.handlers.BulkAudioModeListener;
import app.handlers.BulkDownloadSelectListener;
import app.handlers.BulkRangeDownloadListener;
import app.handlers.CancelBulkDownloadListener;
import app.handlers.CloseDownloadDialogListener;
import app.handlers.ThrowableIgnoringConsumer;
import app.handlers.VerseRangeLoader;
import bible.sync.AdHelper;
import common.ui.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the audio of a run of books in one version. The books come from the ticked rows or
 * from a range of two spinners; either all their verses or only those still without audio
 * (VerseRangeLoader) are fetched from the server and installed (Config.installAudio), and the
 * download dialog says how much is done.
 */
public class BulkAudioDownload extends BaseView implements View.OnClickListener,
        Consumer<AdHelper.BookmarkRange>, ApiCallback, Config.OnInstallFinished {

    /** Audio versions: title, Bible table, akuapem flag ("0" fills audio1Url) and audio folder. */
    public static final String[][] AUDIO_VERSIONS = {
            {"NIV", "new_america", "0", Constants.NIVAUDIOFOLDER},
            {"KJV", "new_jerusalem", "0", Constants.KJVAUDIOFOLDER},
            {"Twi (Asante)", "rsvce", "0", Constants.ASANTETWIAUDIOFOLDER},
            {"Twi (Akuapem)", "rsvce", "1", Constants.AKUAPEMTWIAUDIOFOLDER}};

    /** Verses installed by the running download. */
    public static int downloadCount;

    /** The "all verses" radio; the download copies it into allVerses when it starts. */
    public boolean yesSelected;
    /**
     * Written only in startDownload, so moving the radio during a download leaves the running
     * one's mode as it was at the start.
     */
    public boolean allVerses;
    /**
     * Ticks set the selected flag on these Book objects, which are the ones held in
     * Constants.allBooks, so the flags stay set after this screen closes.
     */
    public Book[] allBooks = Constants.allBooks;
    public BooksAdapter booksAdapter;
    public BooksToDownload booksToDownload;
    public AlertDialog selectionDialog;
    public AlertDialog downloadDialog;
    public AdHelper adHelper;
    public Versions version;
    public String[] versionChoice;
    /**
     * Item count of the server's answer: the progress bar's maximum and the second number of the
     * progress text.
     */
    public int total;
    public Spinner versionSpinner;
    public TextView downloadInfo;
    public TextView progressText;
    public ProgressBar progressBar;
    public View startButton;
    public View cancelButton;
    public View closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_audio_download);
        adHelper = AdHelper.getInstance(this);
        adHelper.load();
        // Titles are taken from column 0 in table order, so the spinner's position is also the row
        // index into AUDIO_VERSIONS used in startDownload.
        String[] titles = new String[AUDIO_VERSIONS.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = AUDIO_VERSIONS[i][0];
        }
        versionSpinner = findViewById(R.id.audio_version);
        versionSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));
        downloadInfo = findViewById(R.id.download_info);
        startButton = findViewById(R.id.start_download);
        startButton.setOnClickListener(this);
        findViewById(R.id.choose_books).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.all_verses)).setOnCheckedChangeListener(new BulkAudioModeListener(this));

        // Inflated once and kept in selectionDialog, so ticks and spinner choices survive closing
        // and reopening the dialog.
        View selection = getLayoutInflater().inflate(R.layout.dialog_bulk_books_selection, null);
        booksAdapter = new BooksAdapter(Arrays.asList(allBooks));
        ((ListView) selection.findViewById(R.id.books_list)).setAdapter(booksAdapter);
        // Index 0 holds the prompt and index i + 1 holds allBooks[i]; with 73 books the array has
        // 74 entries.
        String[] names = new String[allBooks.length + 1];
        names[0] = getString(R.string.range_end_prompt);
        for (int i = 0; i < allBooks.length; i++) {
            names[i + 1] = allBooks[i].getBookTitleEnglish();
        }
        Spinner start = selection.findViewById(R.id.range_start);
        Spinner end = selection.findViewById(R.id.range_end);
        // The start spinner drops the prompt, so its position n is allBooks[n] with no offset.
        start.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Arrays.copyOfRange(names, 1, names.length)));
        // The range listener's end position is exclusive, so position n of the end spinner shows
        // allBooks[n - 1] and the chosen end book is included.
        end.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        selection.findViewById(R.id.use_range).setOnClickListener(new BulkRangeDownloadListener(this, start, end));
        selection.findViewById(R.id.use_selected).setOnClickListener(new BulkDownloadSelectListener(this));
        selectionDialog = new AlertDialog.Builder(this).setView(selection).create();

        View progress = getLayoutInflater().inflate(R.layout.dialog_bulk_download, null);
        progressText = progress.findViewById(R.id.download_progress_text);
        progressBar = progress.findViewById(R.id.download_progress);
        cancelButton = progress.findViewById(R.id.cancel_download);
        cancelButton.setOnClickListener(new CancelBulkDownloadListener(this));
        closeButton = progress.findViewById(R.id.close_download);
        closeButton.setOnClickListener(new CloseDownloadDialogListener(this));
        // Not cancelable, so the dialog can only be left through the cancel or close button,
        // whichever showDone or startDownload has made visible.
        downloadDialog = new AlertDialog.Builder(this).setView(progress).setCancelable(false).create();
        // booksToDownload is still null here, so the button starts disabled and the text shows
        // no_books_selected.
        updateDownloadInfo();
    }

    @Override
    public void onClick(View view) {
        // Only choose_books and start_download use this listener; any view other than choose_books
        // starts the download.
        if (view.getId() == R.id.choose_books) {
            selectionDialog.show();
        } else {
            startDownload();
        }
    }

    /** Shows the chosen books and verse mode; the download button needs at least one book. */
    public void updateDownloadInfo() {
        // A null booksToDownload and an empty list are treated alike: the button is disabled and
        // the method returns early.
        List<Book> books = booksToDownload == null ? null : booksToDownload.getBooks();
        startButton.setEnabled(books != null && !books.isEmpty());
        if (books == null || books.isEmpty()) {
            downloadInfo.setText(R.string.no_books_selected);
            return;
        }
        // First and last are taken in list order, so three books ticked at the start, middle and
        // end of the list show the first and the last as the bounds.
        downloadInfo.setText(getString(R.string.bulk_download_info, books.size(),
                books.get(0).getBookTitleEnglish(), books.get(books.size() - 1).getBookTitleEnglish(),
                getString(yesSelected ? R.string.all_verses : R.string.only_verses_without_audio)));
    }

    /** Opens the download dialog and looks up the verse range of the chosen books off the main thread. */
    public void startDownload() {
        // The row is kept in versionChoice so the later callbacks use the version chosen at the
        // start even if the spinner changes meanwhile.
        versionChoice = AUDIO_VERSIONS[versionSpinner.getSelectedItemPosition()];
        version = new Versions();
        version.table_name = versionChoice[1];
        allVerses = yesSelected;
        // The counter is static, so it is reset here; otherwise a second download would start from
        // the first one's count.
        downloadCount = 0;
        progressText.setText(R.string.preparing_download);
        progressBar.setProgress(0);
        // Puts back the cancel button that showDone hid in a previous run.
        cancelButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        downloadDialog.show();
        // VerseRangeLoader runs on an io thread and its range reaches accept on the main thread;
        // any error, including a JSONException thrown by accept, goes to
        // ThrowableIgnoringConsumer, not to showDone.
        Observable.create(new VerseRangeLoader(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this, ThrowableIgnoringConsumer.INSTANCE);
    }

    /** Asks the server for the audio of the range, leaving out the verses that already have it. */
    @Override
    public void accept(AdHelper.BookmarkRange range) throws JSONException {
        // akuapem is column 2 of the row; start, end and the verse list come straight from the
        // range the loader produced.
        JSONObject data = new JSONObject()
                .put("tablename", version.table_name)
                .put("akuapem", versionChoice[2])
                .put("start", range.start)
                .put("end", range.end)
                .put("verses", new JSONArray(range.verses));
        // The answer arrives in onSuccess or onFailure.
        ToastHelper.sendRequest(new JSONObject().put("action", "audio@bulkDownload").put("data", data), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A false status, a missing data array and an empty one all end in no_audio_to_download,
        // not in the error message.
        JSONArray items = response.optBoolean("status") ? response.optJSONArray("data") : null;
        if (items == null || items.length() == 0) {
            showDone(getString(R.string.no_audio_to_download));
            return;
        }
        total = items.length();
        progressBar.setMax(total);
        progressText.setText(getString(R.string.audio_download_progress, 0, total));
        // Audio lives under the app's internal files directory, in audiosFolderName.
        String basePath = new File(getFilesDir(), Constants.audiosFolderName).getPath();
        // AudioBatchDownloader writes into existing chapter folders only, so they are made first.
        for (int i = 0; i < total; i++) {
            JSONObject item = items.optJSONObject(i);
            // Both Twi rows use the rsvce table, so they pass true and get that folder naming; a
            // path reads basePath/audioFolder/book/chapternum, for example .../book/3 for chapter
            // 3.
            String book = Constants.getBookFolderNameFromApi(item.optString("book"), versionChoice[1].equals("rsvce"));
            new File(basePath + File.separator + versionChoice[3] + File.separator + book + File.separator + item.optInt("chapternum")).mkdirs();
        }
        // installAudio reports each written verse through onInsert and the end through finished.
        Config.installAudio(adHelper, items, version.table_name, versionChoice[2], basePath, File.separator, this);
    }

    @Override
    public void onFailure(VolleyError error) {
        showDone(getString(R.string.error_has_occured));
    }

    /** Called on the download thread after each verse is written and stored. */
    @Override
    public void onInsert(int id) {
        // The count is id + 1: id 0 shows 1 of total and id 4 shows 5 of total.
        downloadCount = id + 1;
        // Views may only be changed on the UI thread; the posted code reads downloadCount when it
        // runs, so it may show a later count.
        runOnUiThread(() -> {
            progressBar.setProgress(downloadCount);
            progressText.setText(getString(R.string.audio_download_progress, downloadCount, total));
        });
    }

    @Override
    public void finished(boolean success) {
        // On success the message reports downloadCount, that is, the last id + 1.
        showDone(success ? getString(R.string.audio_download_done, downloadCount) : getString(R.string.error_has_occured));
    }

    /** Ends the dialog's progress: the message stays, and the cancel button becomes a close button. */
    public void showDone(String message) {
        // The message stays in the dialog until the next startDownload replaces it.
        progressText.setText(message);
        cancelButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /** The selection dialog's rows: ticking a row marks its book selected. */
    public static final class BooksAdapter extends BaseAdapter {
        public final List<Book> books;

        public BooksAdapter(List<Book> books) {
            this.books = books;
        }

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Book getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; item_bible_book's root must be a CheckBox for the
            // cast to hold.
            CheckBox row = (CheckBox) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulk_book, parent, false));
            Book book = books.get(position);
            // The old listener is removed first, so restoring a recycled row's tick does not write
            // into the book it showed before.
            row.setOnCheckedChangeListener(null);
            row.setText(book.getBookTitleEnglish());
            row.setChecked(book.isBookSelected());
            // The lambda captures this position's book, so a tick changes only that book.
            row.setOnCheckedChangeListener((button, checked) -> book.setBookSelected(checked));
            return row;
        }
    }
}
