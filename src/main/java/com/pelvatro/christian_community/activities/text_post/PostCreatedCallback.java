/*
 * Observer for the createPost Single, holding the activity whose progressDialog sendPost showed.
 * Every outcome dismisses that dialog first, so it never stays up.
 */
package com.pelvatro.christian_community.activities.text_post;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import common.ui.ToastHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Closes the new-post screen once the server has the post; otherwise says it could not be sent and
 * keeps the draft.
 */
public final class PostCreatedCallback implements SingleObserver<BaseResponsePayload> {

    public final CreateTextPostActivity activity;

    public PostCreatedCallback(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload response) {
        // Dismissed before the status check, so the form is usable again whichever way the answer
        // goes.
        activity.progressDialog.dismiss();
        if (response.getStatus()) {
            activity.finish();
        } else {
            // A refused post gets the same message as a failed request. The text stays in
            // postInput for another try.
            ToastHelper.showToast(activity, ToastHelper.getString(activity, "community_send_error"));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Covers transport and parsing failures. The dialog is not user-cancellable, so it has to
        // be dismissed here too.
        activity.progressDialog.dismiss();
        ToastHelper.showToast(activity, ToastHelper.getString(activity, "community_send_error"));
    }
}
