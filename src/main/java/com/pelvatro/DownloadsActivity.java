/*
 * One screen whose three buttons share onClick, which maps the clicked view's id to the activity
 * to start.
 */
package com.pelvatro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.components.views.BaseView;

/**
 * The drawer's downloads screen: each button opens one kind of download (bulk audio, the books'
 * section titles, Bible versions).
 */
public class DownloadsActivity extends BaseView implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        findViewById(R.id.download_audio).setOnClickListener(this);
        findViewById(R.id.download_books).setOnClickListener(this);
        findViewById(R.id.download_versions).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the audio and books buttons opens the versions screen.
        Class<?> screen = view.getId() == R.id.download_audio ? BulkAudioDownload.class
                : view.getId() == R.id.download_books ? DownloadBooksActivity.class
                : DownloadBibleVersionActivity.class;
        startActivity(new Intent(this, screen));
    }
}
