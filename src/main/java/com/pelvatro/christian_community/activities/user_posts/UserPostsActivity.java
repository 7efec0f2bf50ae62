/*
 * Pages the user's posts through UserPostsViewModel. loadPosts sends getUserPosts, and the answer
 * goes to a PostsRequestObserver built with the view model. viewModel.posts is observed both by
 * UserPostsObserver and by this activity's onChanged. The scroll fields are public and
 * PostsScrollListener is given this activity, so it can work with them; isLoading and hasMoreItems
 * gate further loads. SocialPostsAdapter reports taps and likes through PostsListener, and deletes
 * come back from BottomSheetController to deletePost.
 */
package com.pelvatro.christian_community.activities.user_posts;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.HashMap;
import java.util.List;

import app.comments.adapter.SocialPostsAdapter;
import app.core.support.AppPreferences;
import app.userposts.viewmodel.NoOpResponseObserver;
import app.userposts.viewmodel.PostsRequestObserver;
import app.userposts.viewmodel.PostsScrollListener;
import app.userposts.viewmodel.SocialPostList;
import app.userposts.viewmodel.UserPostsObserver;
import app.userposts.viewmodel.UserPostsViewModel;
import common.ui.ToastHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's own posts, a page at a time ("christiancommunity@getUserPosts" from an offset): the next
 * page loads when the list nears its end, pulling down reloads from the start, and a tapped post
 * opens a sheet to see its comments or delete it.
 */
public class UserPostsActivity extends BaseView implements SocialPostsAdapter.PostsListener,
        SwipeRefreshLayout.OnRefreshListener, Observer<List<SocialPost>> {

    /**
     * Sent as limit. A smaller answer ends paging through onChanged.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * This class never sets these scroll counters itself.
     */
    public int firstVisibleItem, totalItemCount, visibleItemCount;
    public int visibleThreshold = 5;
    /**
     * Set true before each request made here; this class only ever sets it true.
     */
    public boolean isLoading;
    /**
     * Starts true so that loading can begin, and onChanged recomputes it on every posts update.
     */
    public boolean hasMoreItems = true;
    public LinearLayoutManager layoutManager;
    public SocialPostsAdapter postsAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public BottomSheetController bottomSheetController;
    public UserPostsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_posts);

        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(UserPostsViewModel.class);
        // Two observers on the same LiveData, so both run for each new posts value.
        viewModel.posts.observe(this, new UserPostsObserver(this));
        viewModel.posts.observe(this, this);

        RecyclerView postsList = findViewById(R.id.user_posts_list);
        layoutManager = new LinearLayoutManager(this);
        postsList.setLayoutManager(layoutManager);
        // This activity is passed as the context, as the PostsListener and to the SocialPostList
        // that holds the rows.
        postsAdapter = new SocialPostsAdapter(this, new SocialPostList(this), this);
        postsList.setAdapter(postsAdapter);
        postsList.addOnScrollListener(new PostsScrollListener(this));

        swipeRefresh = findViewById(R.id.user_posts_refresh);
        swipeRefresh.setOnRefreshListener(this);
        bottomSheetController = new BottomSheetController(this, findViewById(R.id.post_options_sheet));

        // Marks the first page as in flight before the request goes out.
        isLoading = true;
        loadPosts(0);
    }

    /**
     * Asks for the user's posts after the first offset ones.
     */
    public void loadPosts(int offset) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        // The offset is the count of posts to skip. With PAGE_SIZE 10, offsets 0, 10 and 20 ask
        // for the first three pages.
        data.put("offset", offset);
        data.put("limit", PAGE_SIZE);
        ToastHelper.getApiService(this).getPosts(new BasePayload<>("christiancommunity@getUserPosts", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostsRequestObserver(viewModel));
    }

    /**
     * A full page means more may follow.
     */
    @Override
    public void onChanged(List<SocialPost> posts) {
        // A list of 10 or more keeps paging on; a list of 7 turns it off. The test uses the size
        // of whatever list the view model publishes.
        hasMoreItems = posts.size() >= PAGE_SIZE;
    }

    /**
     * Pull to refresh: empties the list and loads the first page again.
     */
    @Override
    public void onRefresh() {
        // Empties the adapter's list and notifies before the new request, so old posts vanish at
        // once. hasMoreItems stays as it is until onChanged runs.
        postsAdapter.posts.clear();
        postsAdapter.notifyDataSetChanged();
        isLoading = true;
        loadPosts(0);
    }

    @Override
    public void onPostSelected(SocialPost post) {
        // The sheet keeps this post for its comments and delete buttons.
        bottomSheetController.open(post);
    }

    @Override
    public void onPostLiked(SocialPost post) {
        // This method sends no request itself; the adapter handles the like.
        postsAdapter.likePost(post);
    }

    /**
     * Takes the post off the list and sends "christiancommunity@deletePost".
     */
    public void deletePost(SocialPost post) {
        // The row is removed before the server answers. SocialPost does not override equals, so
        // indexOf finds this same object only.
        int position = postsAdapter.posts.indexOf(post);
        postsAdapter.posts.remove(position);
        postsAdapter.notifyItemRemoved(position);

        HashMap<String, Object> data = new HashMap<>();
        data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        data.put("post_uid", post.uid);
        // The answer goes to NoOpResponseObserver; nothing here puts the row back.
        ToastHelper.getApiService(this).send(new BasePayload<>("christiancommunity@deletePost", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpResponseObserver(viewModel));
    }
}
