/*
 * Holds the feed activity it was created for and calls its showPosts when the reply's status is
 * true. The Disposable from onSubscribe is not kept.
 */
package com.pelvatro.christian_community.activities;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Shows the posts of a "christiancommunity@getPosts" answer in the feed; a refusal or an error
 * leaves the feed as it is.
 */
public final class FeedPostsCallback implements SingleObserver<BaseResponsePayload<List<SocialPost>>> {

    public final ChristianComMainActivity activity;

    public FeedPostsCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<SocialPost>> response) {
        // A false status is handled like an error: the current rows stay.
        if (response.getStatus()) {
            activity.showPosts(response.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
