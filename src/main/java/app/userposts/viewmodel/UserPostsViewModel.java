/*
 * Holds state shared with the posts observers: the application context, the posts LiveData that
 * PostsRequestObserver sets, and the current request's disposable, which PostsRequestObserver
 * stores on subscribe and disposes after success.
 */
package app.userposts.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserPostsViewModel extends AndroidViewModel {

    public Context context;
    public Disposable disposable;
    public MutableLiveData<List<SocialPost>> posts = new MutableLiveData<>();

    public UserPostsViewModel(Application application) {
        super(application);

        context = application.getApplicationContext();
    }
}
