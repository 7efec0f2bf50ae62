/*
 * Hands the post captured at construction to the adapter listener's onPostSelected when clicked;
 * the listener is read from the adapter at click time, not stored.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostCommentClickListener implements View.OnClickListener {

    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostCommentClickListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onPostSelected(post);
    }
}
