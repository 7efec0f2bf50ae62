/*
 * Receives the result of a post report request and closes the progress dialog in every outcome. A
 * true status shows a success dialog with the server's message, whose OK button finishes the
 * report screen through ReportDoneClickListener; a false status shows an error toast; a failed
 * request only closes the dialog.
 */
package app.reportpost.listeners;

import android.app.AlertDialog;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.models.BaseResponsePayload;

import common.ui.ToastHelper;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

/**
 * @file: ReportSubmitCallback.java
 * @info: Handle the success or error callback when user submits a
 *         post report.
 */
public class ReportSubmitCallback implements SingleObserver<BaseResponsePayload> {

    public final ReportPostActivity activity;

    public ReportSubmitCallback(ReportPostActivity activity) {
        this.activity = activity;
    }

    /**
     * The disposable is not kept, so this observer cannot cancel the request.
     */
    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(BaseResponsePayload baseResponsePayload) {
        activity.progressDialog.dismiss();

        if (baseResponsePayload.getStatus()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            // Concatenating with "" turns a null message into the text "null".
            alertDialogBuilder.setMessage("" + baseResponsePayload.getMsg()).setPositiveButton(
                                ToastHelper.getString(activity, "ok"),
                                new ReportDoneClickListener(activity));
            AlertDialog postedAlert = alertDialogBuilder.create();
            postedAlert.setTitle(ToastHelper.getString(activity, "success"));
            postedAlert.show();

        } else {
            ToastHelper.showToast(activity, ToastHelper.getString(activity, "post_report_error"));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.progressDialog.dismiss();
    }
}
