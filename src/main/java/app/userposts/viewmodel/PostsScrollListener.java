/*
 * Drives paging for UserPostsActivity: on each scroll it refreshes the activity's position
 * counters and, near the end of the list, asks for the next page.
 */
package app.userposts.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;

public class PostsScrollListener extends RecyclerView.OnScrollListener {

    public final UserPostsActivity activity;

    public PostsScrollListener(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        activity.totalItemCount = activity.layoutManager.getItemCount();
        activity.visibleItemCount = activity.layoutManager.getChildCount();

        // Example: with 20 items, the first visible at 12 and 5 visible, 3 remain below; with
        // visibleThreshold 5 the load starts.
        if (!activity.isLoading && activity.hasMoreItems &&
                (activity.totalItemCount - (activity.firstVisibleItem + activity.visibleItemCount))
                        < activity.visibleThreshold) {

            // Both flags are set before loadPosts so later scroll events cannot start a second
            // request; UserPostsObserver clears isLoading when posts arrive.
            activity.isLoading = true;
            activity.hasMoreItems = false;

            activity.loadPosts(activity.postsAdapter.getItemCount());
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
