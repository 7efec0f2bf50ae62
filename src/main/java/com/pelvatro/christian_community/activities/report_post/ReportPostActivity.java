/*
 * Collects a report. onCreate reads the reported item's extras into public fields and wires the
 * reason group to onCheckedChanged. It also gives the submit button a SubmitReportClickListener
 * built with this activity, so that listener can reach messageInput, reportTag, the item fields
 * and progressDialog.
 */
package com.pelvatro.christian_community.activities.report_post;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.components.views.BaseView;

import app.reportpost.listeners.SubmitReportClickListener;

/**
 * Reports a post or a comment (extras item_uid, item_type, post_type): a reason is picked, a message
 * may be added, and submit sends it.
 */
public class ReportPostActivity extends BaseView implements RadioGroup.OnCheckedChangeListener {

    public EditText messageInput;
    /**
     * Null until the user taps a reason; only onCheckedChanged sets it.
     */
    public String reportTag;
    public String itemUid;
    public String itemType;
    public int postType;
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_post);
        itemUid = getIntent().getStringExtra("item_uid");
        itemType = getIntent().getStringExtra("item_type");
        // A missing post_type extra yields 0.
        postType = getIntent().getIntExtra("post_type", 0);

        messageInput = findViewById(R.id.report_message);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.community_sending));
        // Not cancellable, so back or an outside tap cannot dismiss it while the report is
        // sending.
        progressDialog.setCancelable(false);

        ((RadioGroup) findViewById(R.id.report_tags)).setOnCheckedChangeListener(this);
        findViewById(R.id.submit_report).setOnClickListener(new SubmitReportClickListener(this));
    }

    /**
     * The chosen reason's tag ("Spam", "Offensive", "False teaching" or "Others").
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag is cast to String, so every radio button in report_tags needs a String tag.
        reportTag = (String) findViewById(checkedId).getTag();
    }
}
