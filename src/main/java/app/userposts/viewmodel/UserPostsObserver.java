/*
 * Applies each posts update to UserPostsActivity: ends the loading state, stops the refresh
 * spinner and appends the posts to the adapter.
 */
package app.userposts.viewmodel;

import androidx.lifecycle.Observer;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import java.util.List;

public class UserPostsObserver implements Observer<List<SocialPost>> {

    public final UserPostsActivity activity;

    public UserPostsObserver(UserPostsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the data is changed.
     *
     * @param socialPosts The new data
     */
    @Override
    public void onChanged(List<SocialPost> socialPosts) {

        activity.isLoading = false;
        activity.swipeRefresh.setRefreshing(false);

        // Posts are added, not replaced, so an empty list on failure only clears the loading
        // state.
        activity.postsAdapter.addPosts(socialPosts);

    }
}
