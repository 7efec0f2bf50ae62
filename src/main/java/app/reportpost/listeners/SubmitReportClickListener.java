/*
 * Validates the report form, builds a report model from the activity's fields and the stored
 * user's uid, and posts it, leaving the result to ReportSubmitCallback. The progress dialog shown
 * here is dismissed by that callback on both success and error.
 */
package app.reportpost.listeners;

import android.view.View;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.PostReportModel;

import common.ui.ToastHelper;

import app.store.PrefsStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * @file: SubmitReportClickListener.java
 * @info: Listener class for when user clicks submit report button.
 */
public final class SubmitReportClickListener implements View.OnClickListener {

    public final ReportPostActivity activity;

    public SubmitReportClickListener(ReportPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String additionalMsg = activity.messageInput.getText().toString();

        // A missing tag always blocks submission; a message is required only for the tag "Others"
        // (case-sensitive), so any other tag passes with an empty message.
        if (activity.reportTag == null ||
                (activity.reportTag.equals("Others") && additionalMsg.isEmpty())) {

            ToastHelper.showToast(activity, ToastHelper.getString(activity, "fill_all_forms"));
            return;
        }

        PostReportModel model = new PostReportModel();
        model.setItem_uid(activity.itemUid);
        model.setItem_type(activity.itemType);
        model.setPost_type(activity.postType);
        model.setReport_tag(activity.reportTag);
        model.setReport_msg(additionalMsg);
        model.setUser_uid(PrefsStore.getInstance(activity).getUser().getUid());

        activity.progressDialog.show();

        BasePayload<PostReportModel> payload = new BasePayload<>("christiancommunity@reportPost", 0, model);

        // The request runs on the io scheduler and reports on the main thread, which the callback
        // needs because it touches dialogs and toasts.
        ToastHelper.getApiService(activity)
                .postReport(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportSubmitCallback(activity));
    }
}
