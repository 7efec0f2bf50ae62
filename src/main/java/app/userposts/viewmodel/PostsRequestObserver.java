package app.userposts.viewmodel;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PostsRequestObserver implements SingleObserver<BaseResponsePayload<List<SocialPost>>> {

    public final UserPostsViewModel viewModel;

    public PostsRequestObserver(UserPostsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept on the view model so it can be disposed once a result arrives.
        viewModel.disposable = d;
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<SocialPost>> listBaseResponsePayload) {

        // Only a true status publishes data. With a false status the posts observers are not
        // called, so isLoading stays as it was.
        if (listBaseResponsePayload.getStatus()) {
            // LiveData.setValue must run on the main thread, so this result has to be observed
            // there.
            viewModel.posts.setValue(listBaseResponsePayload.getData());
        }

        if (viewModel.disposable != null) {
            viewModel.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("error", "e");
    }
}
