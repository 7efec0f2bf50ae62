/*
 * Robolectric tests of the downloads screens against StubServer: the screen that opens each kind,
 * bulk audio by ticked books or by range, book titles with retry, and Bible versions with choosing
 * a default. Results are checked in the app's SQLite database, read through AdHelper. Steps that
 * finish on other threads are waited on with await, which polls while draining the main looper.
 */
package com.pelvatro.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.DownloadBibleVersionActivity;
import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.DownloadsActivity;
import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Config;
import app.handlers.VerseRangeLoader;
import io.reactivex.Observable;
import org.json.JSONArray;
import org.json.JSONObject;

import bible.sync.AdHelper;

/** The downloads screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    @Before
    public void server() {
        StubServer.start();
    }

    /**
     * Polls up to 300 times at 20 ms (about 6 s), draining the main looper each time; the final
     * assertion fails if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    static SQLiteDatabase bible() {
        AdHelper helper = AdHelper.getInstance(RuntimeEnvironment.getApplication());
        // load runs before the database field is read, so the field is filled.
        helper.load();
        return helper.database;
    }

    /**
     * Reads column 0 of the first row, meant for COUNT(*) or single-value queries; with no row at
     * all, getInt throws.
     */
    static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    @Test
    public void downloadsScreenOpensEachKind() {
        DownloadsActivity activity = Robolectric.setupActivity(DownloadsActivity.class);
        // Buttons and expected screens are paired by index.
        int[] buttons = {R.id.download_audio, R.id.download_books, R.id.download_versions};
        Class<?>[] screens = {BulkAudioDownload.class, DownloadBooksActivity.class, DownloadBibleVersionActivity.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bulkAudioFromRangeOrTicksThenOnlyMissingVerses() throws Exception {
        BulkAudioDownload activity = Robolectric.setupActivity(BulkAudioDownload.class);
        activity.findViewById(R.id.choose_books).performClick();
        // Ticked rows: Psalms.
        activity.booksAdapter.getView(20, null, new FrameLayout(activity)).performClick();
        activity.selectionDialog.findViewById(R.id.use_selected).performClick();
        assertEquals("Psalms", activity.booksToDownload.getBooks().get(0).getBookTitleEnglish());
        // Unticks Psalms so the range choices below start from nothing ticked.
        activity.allBooks[20].setBookSelected(false);
        // A range whose end book (Genesis) comes before its start book holds no book: nothing can start.
        activity.selectionDialog.show();
        ((Spinner) activity.selectionDialog.findViewById(R.id.range_start)).setSelection(5);
        ((Spinner) activity.selectionDialog.findViewById(R.id.range_end)).setSelection(1);
        // Start 5 with end 1 is an empty range, so the start button stays disabled.
        activity.selectionDialog.findViewById(R.id.use_range).performClick();
        assertFalse(activity.startButton.isEnabled());
        // Range Genesis..Genesis (the end spinner's item 1 is Genesis).
        activity.selectionDialog.show();
        ((Spinner) activity.selectionDialog.findViewById(R.id.range_start)).setSelection(0);
        ((Spinner) activity.selectionDialog.findViewById(R.id.range_end)).setSelection(1);
        // Start 0 and end 1 both mean Genesis, which gives one book.
        activity.selectionDialog.findViewById(R.id.use_range).performClick();
        assertEquals(1, activity.booksToDownload.getBooks().size());

        // "yes" fetches all verses; the done text shows downloadCount, which must equal the
        // Genesis rows in new_america with a non-empty audio1Url.
        activity.findViewById(R.id.yes).performClick();
        activity.findViewById(R.id.start_download).performClick();
        await(() -> activity.closeButton.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.audio_download_done, BulkAudioDownload.downloadCount), activity.progressText.getText().toString());
        assertTrue(BulkAudioDownload.downloadCount > 0);
        assertEquals(BulkAudioDownload.downloadCount, count(bible(), "SELECT COUNT(*) FROM new_america WHERE book='Genesis' AND audio1Url!=''"));

        // Only verses still without audio: none is left to fetch. Cancel closes the dialog.
        activity.findViewById(R.id.no).performClick();
        activity.findViewById(R.id.start_download).performClick();
        // Cancel closes the dialog, and the run still ends with the close button shown.
        activity.cancelButton.performClick();
        assertFalse(activity.downloadDialog.isShowing());
        await(() -> activity.closeButton.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_audio_to_download), activity.progressText.getText().toString());
        // All verses: fetched again.
        int all = count(bible(), "SELECT COUNT(*) FROM new_america WHERE book='Genesis'");
        activity.findViewById(R.id.yes).performClick();
        activity.findViewById(R.id.start_download).performClick();
        await(() -> activity.closeButton.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.audio_download_done, all), activity.progressText.getText().toString());

        // Books without verses in the Bible (Exodus): the range lookup completes with no range.
        activity.booksToDownload = new BooksToDownload(Arrays.asList(activity.allBooks[1]));
        // Used as an Observable source, the loader completes without values or errors when the
        // books have no verses.
        Observable.create(new VerseRangeLoader(activity)).test().assertNoErrors().assertNoValues().assertComplete();
        // A chapter folder that is missing: the batch reports failure.
        JSONArray item = new JSONArray().put(new JSONObject().put("verseid", 1).put("book", "Genesis").put("chapternum", 1)
                .put("versenum", 1).put("audio1Url", "1.mp3").put("audio2Url", "").put("base64", "AA=="));
        File noFolders = new File(activity.getCacheDir(), "no_folders");
        noFolders.mkdirs();
        Config.installAudio(activity.adHelper, item, "new_america", "0", noFolders.getPath(), File.separator, activity);
        await(() -> activity.getString(R.string.error_has_occured).contentEquals(activity.progressText.getText()));
    }

    @Test
    public void bookTitlesFailThenRetryFillsTitles() throws Exception {
        // Nothing answers at this address, so loading titles fails and shows the retry button with
        // error_has_occured.
        System.setProperty("api_url", "http://127.0.0.1:9/");
        DownloadBooksActivity activity = Robolectric.setupActivity(DownloadBooksActivity.class);
        await(() -> activity.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_has_occured), activity.statusText.getText().toString());
        StubServer.start();
        // With the server running again, retry fills titles in both rsvce and new_jerusalem and
        // reaches 100%.
        activity.retryButton.performClick();
        await(() -> activity.statusText.getText().toString().equals(activity.getString(R.string.titles_download_complete)));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.percent_text)).getText().toString());
        assertTrue(count(bible(), "SELECT COUNT(*) FROM rsvce WHERE titles!=''") > 0);
        assertTrue(count(bible(), "SELECT COUNT(*) FROM new_jerusalem WHERE titles!=''") > 0);
    }

    static void click(AlertDialog dialog, int which) {
        // Drains the main looper after the click so work the dialog handler posts has run.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View row(DownloadBibleVersionActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.versions_list);
        // An unattached RecyclerView has no children until it is measured and laid out; a
        // 1000×5000 box holds rows through position 3, so getChildAt matches adapter positions
        // while unscrolled.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows.getChildAt(position);
    }

    static String state(DownloadBibleVersionActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.version_state)).getText().toString();
    }

    @Test
    public void bibleVersionsListDownloadAndSetDefault() throws Exception {
        DownloadBibleVersionActivity list = Robolectric.setupActivity(DownloadBibleVersionActivity.class);
        await(() -> list.versions.size() > 3);
        assertEquals(list.getString(R.string.version_in_built), state(list, 0));
        assertEquals(list.getString(R.string.version_not_downloaded), state(list, 3));
        // Row 0 is built in, so tapping it only shows cant_re_download.
        row(list, 0).performClick();
        assertEquals(list.getString(R.string.cant_re_download), ShadowToast.getTextOfLatestToast());
        // Row 3 is not downloaded: it asks first, and the positive button starts
        // CrossReferenceDownloadActivity with the BibleVersion as download_type_key.
        row(list, 3).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        click(ask, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(list).getNextStartedActivity();
        BibleVersion version = (BibleVersion) intent.getSerializableExtra("download_type_key");
        assertTrue(shadowOf(ask).getMessage().toString().contains(version.getTitle()));
        assertEquals(CrossReferenceDownloadActivity.class.getName(), intent.getComponent().getClassName());

        CrossReferenceDownloadActivity download = Robolectric.buildActivity(CrossReferenceDownloadActivity.class, intent).setup().get();
        // The download is done once a new dialog replaces the confirmation.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        String table = version.getTablename();
        assertTrue(count(bible(), "SELECT COUNT(*) FROM `" + table + "`") > 0);
        // The new version's row is recorded with is_in_built=0.
        assertEquals(1, count(bible(), "SELECT COUNT(*) FROM bible_versions WHERE is_in_built=0 AND table_name='" + table + "'"));
        // The positive button sets is_english_prefered to 1 and finishes the download screen.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(bible(), "SELECT is_english_prefered FROM bible_versions WHERE table_name='" + table + "'"));
        assertTrue(download.isFinishing());
        // "Not" returns home; downloaded now, the version asks to be downloaded again.
        new app.handlers.DownloadCompleteRunnable(download).run();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());
        DownloadBibleVersionActivity again = Robolectric.setupActivity(DownloadBibleVersionActivity.class);
        await(() -> again.versions.size() > 3);
        // Row 3 now shows version_downloaded, and tapping it asks with redownload_version_msg.
        assertEquals(again.getString(R.string.version_downloaded), state(again, 3));
        row(again, 3).performClick();
        assertEquals(again.getString(R.string.redownload_version_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
