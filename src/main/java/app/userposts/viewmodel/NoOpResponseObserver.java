/*
 * Subscribes to a single response and ignores the subscription, the result and any error; the view
 * model given to the constructor is not stored.
 */
package app.userposts.viewmodel;

import com.pelvatro.christian_community.models.BaseResponsePayload;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public class NoOpResponseObserver implements SingleObserver<BaseResponsePayload> {

    public NoOpResponseObserver(UserPostsViewModel viewModel) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload baseResponsePayload) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
