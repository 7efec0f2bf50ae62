package app.userposts.viewmodel;

import android.util.Log;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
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

        // Only a true status publishes data. A false status publishes an empty list, so the posts
        // observers still clear isLoading and stop the refresh spinner.
        if (listBaseResponsePayload.getStatus()) {
            // LiveData.setValue must run on the main thread, so this result has to be observed
            // there.
            viewModel.posts.setValue(listBaseResponsePayload.getData());
        } else {
            viewModel.posts.setValue(new ArrayList<>());
        }

        if (viewModel.disposable != null) {
            viewModel.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("error", "e");
        // An empty list clears isLoading and stops the refresh spinner, as a false status does.
        viewModel.posts.setValue(new ArrayList<>());
    }
}
