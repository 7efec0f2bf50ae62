/*
 * Receives on the main thread the reply to the save sent from CommentsActivity.onClick. A true
 * status hands the saved comment to onCommentSaved, which appends it and clears the input. A false
 * status goes into onError, so both failures show the same toast and leave the typed text in
 * place.
 */
package com.pelvatro.christian_community.activities.comments;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import common.ui.ToastHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the comment the server saved ("christiancommunity@saveComment"), or says it could not be sent.
 */
public final class CommentSavedCallback implements SingleObserver<BaseResponsePayload<PostComment>> {

    public final CommentsActivity activity;

    public CommentSavedCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<PostComment> response) {
        if (response.getStatus()) {
            activity.onCommentSaved(response.getData());
        } else {
            // Passing null works because onError never reads the throwable.
            onError(null);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The message is looked up by resource name through ToastHelper.
        ToastHelper.showToast(activity, ToastHelper.getString(activity, "community_send_error"));
    }
}
