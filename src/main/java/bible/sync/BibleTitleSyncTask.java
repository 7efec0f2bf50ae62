/*
 * Applies verse titles from two JSON arrays as SQL updates on the importer's database, matching
 * rows by book, chapter and verse. Each row adds to the importer's processed counter and posts a
 * progress refresh to the main looper. A failed update posts onSyncFinished(false). The last
 * secondary row posts onSyncFinished(true), so the controller hears the outcome on the UI thread.
 */
package bible.sync;

import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatro.dataModels.Logs;

import app.handlers.SyncController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BibleTitleSyncTask implements Runnable {
    /**
     * Shares its database and its processed counter with the progress runnables.
     */
    public final AdHelper importer;
    public final JSONArray verses;
    public final SyncController controller;
    /**
     * Divisor for the percent shown; zero makes the progress runnables throw ArithmeticException.
     */
    public final int total;
    public final TextView percentLabel;
    public final ProgressBar progressBar;
    public final JSONArray secondaryVerses;

    public BibleTitleSyncTask(AdHelper importer, JSONArray verses, SyncController controller, int total, TextView percentLabel, ProgressBar progressBar, JSONArray secondaryVerses) {
        this.importer = importer;
        this.verses = verses;
        this.controller = controller;
        this.total = total;
        this.percentLabel = percentLabel;
        this.progressBar = progressBar;
        this.secondaryVerses = secondaryVerses;
    }

    // Writes verse titles into rsvce; after the last one, writes the second list into new_america and new_jerusalem.
    @Override
    public final void run() {
        int index = 0;
        // With an empty verses array the body never runs, so the secondary list is never applied
        // and no completion is posted.
        while (index < verses.length()) {
            try {
                JSONObject verseObject = verses.getJSONObject(index);
                String bookName = verseObject.getString("book");
                int chapter = verseObject.getInt("chapter");
                int verse = verseObject.getInt("verse");
                String titleText = verseObject.getString("title");
                // Chapter and verse are ints, so concatenating them adds only digits; title and
                // book are bound as arguments.
                String titleSql = "UPDATE rsvce SET titles=? WHERE book=? AND chapternum=" + chapter + " AND versenum=" + verse;
                try {
                    importer.database.execSQL(titleSql, new Object[]{titleText, bookName});
                } catch (SQLException queryError) {
                    Logs.d("query_error", titleSql);
                    new Handler(Looper.getMainLooper()).post(new ReloadDisabledTask(controller));
                }
                // A JSONException jumps past this line, so a row that fails to parse never counts
                // toward progress.
                importer.processed++;
                // The runnable reads processed when it runs, not when it is posted, so the label
                // may already show later rows.
                new Handler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(importer, 100, total, percentLabel, progressBar));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sits after the primary row is handled, so the secondary titles are written once,
            // after every primary row.
            if (index == verses.length() - 1) {
                int secondaryIndex = 0;
                while (secondaryIndex < secondaryVerses.length()) {
                    try {
                        JSONObject verseObject = secondaryVerses.getJSONObject(secondaryIndex);
                        String bookName = verseObject.getString("book");
                        int chapter = verseObject.getInt("chapter");
                        int verse = verseObject.getInt("verse");
                        String titleText = verseObject.getString("title");
                        String americaSql = "UPDATE new_america SET titles=? WHERE book=? AND chapternum=" + chapter + " AND " + "versenum" + "=" + verse;
                        String jerusalemSql = "UPDATE new_jerusalem SET titles=? WHERE book=? AND chapternum=" + chapter + " AND " + "versenum" + "=" + verse;
                        try {
                            importer.database.execSQL(americaSql, new Object[]{titleText, bookName});
                            importer.database.execSQL(jerusalemSql, new Object[]{titleText, bookName});
                        } catch (SQLException queryError) {
                            Logs.d("query_error", americaSql);
                            Logs.d("query_error", jerusalemSql);
                            new Handler(Looper.getMainLooper()).post(new ReloadOffTask(controller));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Unlike the primary loop, this counts the row even when its JSON failed to
                    // parse.
                    importer.processed++;
                    new Handler(Looper.getMainLooper()).post(new ProgressUpdateTask(importer, 100, total, percentLabel, progressBar));
                    // Completion is posted only for a non-empty secondary list, and it comes after
                    // any earlier failure posts because the looper runs them in order.
                    if (secondaryIndex == secondaryVerses.length() - 1) {
                        new Handler(Looper.getMainLooper()).post(new ReloadOnTask(controller));
                    }
                    secondaryIndex++;
                }
            }
            index++;
        }
    }
}
