/*
 * Bridges an RxJava Single to CommentsActivity: the answer's status decides whether its data list
 * is passed to showComments, and no other callback does anything.
 */
package com.pelvatro.christian_community.activities.comments;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Lists the comments of a "christiancommunity@getComments" answer; a refusal or an error lists none.
 */
public final class CommentsLoadCallback implements SingleObserver<BaseResponsePayload<List<PostComment>>> {

    /**
     * The comments screen that receives the list; it is held for the observer's whole life.
     */
    public final CommentsActivity activity;

    public CommentsLoadCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<PostComment>> response) {
        // The data is passed on as it came, with no copy or check. A false status skips
        // showComments, so the screen keeps what it already showed.
        if (response.getStatus()) {
            activity.showComments(response.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
