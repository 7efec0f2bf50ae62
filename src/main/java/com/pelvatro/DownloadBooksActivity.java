/*
 * Downloads the section titles of every book and writes them through BibleTitleSyncTask. onCreate
 * builds the list of English book titles and calls startDownload, which resets the display and
 * sends downloads@bookTitles. onSuccess checks that both title arrays are present and runs the
 * sync task on a new thread with the text, the bar and this as SyncController. A JSON error, a
 * failed request or a bad answer posts DownloadBooksErrorRunnable.
 */
package com.pelvatro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.components.views.BaseView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.handlers.DownloadBooksErrorRunnable;
import app.handlers.SyncController;
import bible.sync.AdHelper;
import bible.sync.BibleTitleSyncTask;
import common.ui.ToastHelper;

/**
 * Downloads the books' section titles and writes them into the Bible tables' titles column
 * (BibleTitleSyncTask), showing the percentage; a failed download shows the error and a retry
 * button.
 */
public class DownloadBooksActivity extends BaseView implements ApiCallback, SyncController {
    public AdHelper adHelper;
    public TextView statusText;
    public TextView percentText;
    public ProgressBar progressBar;
    public Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_books);
        statusText = findViewById(R.id.status_text);
        percentText = findViewById(R.id.percent_text);
        progressBar = findViewById(R.id.progress_bar);
        retryButton = findViewById(R.id.retry_button);
        adHelper = AdHelper.getInstance(this);
        startDownload(getDownloadList());
    }

    /** The English titles of the books whose section titles are asked for. */
    public JSONArray getDownloadList() {
        JSONArray books = new JSONArray();
        for (Book book : Constants.allBooks) {
            // Every book in Constants.allBooks is listed, by its English title.
            books.put(book.getBookTitleEnglish());
        }
        return books;
    }

    /** Asks the server for the section titles of the listed books. */
    public void startDownload(JSONArray books) {
        // The status takes percentText's colour, so a colour set on statusText earlier does not
        // carry into a new attempt.
        statusText.setTextColor(percentText.getCurrentTextColor());
        statusText.setText(localeContext.getString(R.string.downloading_titles));
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        percentText.setText("0%");
        try {
            JSONObject request = new JSONObject().put("action", "downloads@bookTitles")
                    .put("data", new JSONObject().put("books", books));
            ToastHelper.sendRequest(request, this);
        } catch (JSONException e) {
            runOnUiThread(new DownloadBooksErrorRunnable(this));
        }
    }

    /** Writes the Twi ("local") titles into rsvce and the English ones into the English tables. */
    @Override
    public void onSuccess(JSONObject response) {
        JSONObject data = response.optBoolean("status") ? response.optJSONObject("data") : null;
        // Both arrays are required; if either is missing nothing is written.
        if (data == null || data.optJSONArray("local") == null || data.optJSONArray("english") == null) {
            runOnUiThread(new DownloadBooksErrorRunnable(this));
            return;
        }
        JSONArray local = data.optJSONArray("local");
        JSONArray english = data.optJSONArray("english");
        adHelper.load();
        // processed is reset so the task's count starts from zero; the total is local plus
        // English, so 40 local and 60 English titles make 100, each worth 1%.
        adHelper.processed = 0;
        new Thread(new BibleTitleSyncTask(adHelper, local, this, local.length() + english.length(),
                percentText, progressBar, english)).start();
    }

    @Override
    public void onFailure(VolleyError error) {
        runOnUiThread(new DownloadBooksErrorRunnable(this));
    }

    /** False is reported for each title that could not be written, true once all are done. */
    @Override
    public void onSyncFinished(boolean success) {
        // Each call overwrites the text, so the last report is what stays.
        statusText.setText(localeContext.getString(success ? R.string.titles_download_complete : R.string.titles_save_failed));
    }
}
