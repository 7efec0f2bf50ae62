/*
 * Downloads the verses of one Bible version and writes them into its table. onCreate reads the
 * BibleVersion extra and sends the downloads@bibleVersion request; onSuccess sets the bar's
 * maximum and starts a thread running installVerses. That method creates the table, empties it and
 * inserts every verse inside one transaction, posting progress per verse, then posts
 * DownloadCompleteRunnable to the UI thread.
 */
package com.pelvatro;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.handlers.DownloadCompleteRunnable;
import bible.sync.AdHelper;
import common.ui.ToastHelper;

/**
 * Downloads the verses of the version passed under "download_type_key" into its own verse table
 * (Config.tableCreationSql); DownloadCompleteRunnable then records it in bible_versions and asks
 * whether to make it the default English version.
 */
public class CrossReferenceDownloadActivity extends BaseView implements ApiCallback {
    public BibleVersion selectedVersion;
    public AdHelper adHelper;
    public TextView statusText;
    public ProgressBar progressBar;
    public View completionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_reference_download);
        statusText = findViewById(R.id.status_text);
        progressBar = findViewById(R.id.progress_bar);
        completionView = findViewById(R.id.completion_view);
        // The extra is required: the status text on the next lines reads its title at once.
        selectedVersion = (BibleVersion) getIntent().getSerializableExtra("download_type_key");
        adHelper = AdHelper.getInstance(this);
        statusText.setText(localeContext.getString(R.string.downloading_version, selectedVersion.getTitle()));
        try {
            JSONObject data = new JSONObject().put("table_name", selectedVersion.getTablename());
            ToastHelper.sendRequest(new JSONObject().put("action", "downloads@bibleVersion").put("data", data), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The verses ({book, chapternum, versenum, verse}) are written on a worker thread. */
    @Override
    public void onSuccess(JSONObject response) {
        JSONArray verses = response.optBoolean("status") ? response.optJSONArray("data") : null;
        // A null or empty answer writes nothing, so the version's existing table is left as it
        // was.
        if (verses == null || verses.length() == 0) {
            statusText.setText(localeContext.getString(R.string.error_has_occured));
            return;
        }
        progressBar.setMax(verses.length());
        // The inserts run on their own thread so the UI stays responsive; progress comes back
        // through runOnUiThread.
        new Thread(() -> installVerses(verses)).start();
    }

    @Override
    public void onFailure(VolleyError error) {
        statusText.setText(localeContext.getString(R.string.error_has_occured));
    }

    /** Replaces the version's table with the downloaded verses in one transaction. */
    public void installVerses(JSONArray verses) {
        String table = selectedVersion.getTablename();
        adHelper.load();
        SQLiteDatabase database = adHelper.database;
        // Runs before the transaction so the table exists when the delete runs.
        database.execSQL(Config.tableCreationSql(table));
        database.beginTransaction();
        try {
            // The delete is inside the transaction, so if an insert throws, endTransaction without
            // setTransactionSuccessful rolls back and the old verses stay.
            database.delete("`" + table + "`", null, null);
            for (int i = 0; i < verses.length(); i++) {
                JSONObject verse = verses.optJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("book", verse.optString("book"));
                values.put("chapternum", verse.optInt("chapternum"));
                values.put("versenum", verse.optInt("versenum"));
                values.put("verse", verse.optString("verse"));
                // The audio and titles columns start as empty strings, not null.
                values.put("audio1Url", "");
                values.put("audio2Url", "");
                values.put("titles", "");
                database.insert("`" + table + "`", null, values);
                // done is a final copy for the lambda; after the third verse the bar is set to 3.
                int done = i + 1;
                runOnUiThread(() -> progressBar.setProgress(done));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only after endTransaction returns normally, so an exception in the loop skips
        // the completion step.
        runOnUiThread(new DownloadCompleteRunnable(this));
    }
}
