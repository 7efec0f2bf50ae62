/*
 * onCreate sets up a RecyclerView with an empty SocialPostsAdapter that also takes this activity
 * as its PostsListener, and loads a medium ad into template_ad. onResume calls loadPosts, which
 * makes the request on the io scheduler and delivers to FeedPostsCallback on the main thread. That
 * callback calls showPosts, the only place here where the adapter's list is replaced. Row taps and
 * likes come back through onPostSelected and onPostLiked, and the two buttons share onClick.
 */
package com.pelvatro.christian_community.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.comments.adapter.NoOpListener;
import app.comments.adapter.SocialPostsAdapter;
import app.core.support.AppPreferences;
import common.ui.ToastHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The community feed: the latest posts from the server, newest first, reloaded whenever the screen
 * shows. A post opens its comments; the buttons open a new text post and the user's own posts.
 */
public class ChristianComMainActivity extends BaseView implements SocialPostsAdapter.PostsListener, View.OnClickListener {

    /**
     * Offset is always 0, so the feed shows at most this many posts.
     */
    public static final int PAGE_SIZE = 20;

    public SocialPostsAdapter postsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christian_community);

        RecyclerView postsList = findViewById(R.id.posts_list);
        postsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and fills when the first reply arrives.
        postsAdapter = new SocialPostsAdapter(this, new ArrayList<>(), this);
        postsList.setAdapter(postsAdapter);

        findViewById(R.id.new_post).setOnClickListener(this);
        findViewById(R.id.my_posts).setOnClickListener(this);
        // NoOpListener means nothing here reacts to the ad's outcome. The current dark-mode flag
        // and this screen's name are passed along.
        Config.loadMediumAd(this, NoOpListener.INSTANCE, findViewById(R.id.template_ad), BibleReader.isDarkModeOn(), "ChristianComMainActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the feed after coming back from a new post, the
        // comments or the user's posts.
        loadPosts();
    }

    /**
     * Asks the server for the first page of posts ("christiancommunity@getPosts").
     */
    public void loadPosts() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("user_uid", AppPreferences.getInstance().getUser().getUid());
        data.put("offset", 0);
        data.put("limit", PAGE_SIZE);
        // Network work runs on io and results arrive on the main thread, where showPosts may touch
        // the adapter.
        ToastHelper.getApiService(this).getPosts(new BasePayload<>("christiancommunity@getPosts", data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedPostsCallback(this));
    }

    /**
     * Replaces the feed with these posts.
     */
    public void showPosts(List<SocialPost> posts) {
        // The old rows are cleared and notified before addPosts; without this, each resume would
        // append another copy of the page.
        postsAdapter.posts.clear();
        postsAdapter.notifyDataSetChanged();
        postsAdapter.addPosts(posts);
    }

    @Override
    public void onPostSelected(SocialPost post) {
        startActivity(new Intent(this, CommentsActivity.class).putExtra("post", post));
    }

    @Override
    public void onPostLiked(SocialPost post) {
        // The adapter applies the like itself.
        postsAdapter.likePost(post);
    }

    @Override
    public void onClick(View v) {
        // new_post and my_posts are the only registered buttons, so any other id means my_posts.
        if (v.getId() == R.id.new_post) {
            startActivity(new Intent(this, CreateTextPostActivity.class));
        } else {
            startActivity(new Intent(this, UserPostsActivity.class));
        }
    }
}
