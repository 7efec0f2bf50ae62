/*
 * Reports a like of the post captured at construction by calling onPostLiked on the adapter's
 * listener, which is looked up on the adapter at each click.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostLikeClickListener implements View.OnClickListener {

    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostLikeClickListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onPostLiked(post);
    }
}
