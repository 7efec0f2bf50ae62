/*
 * Calls onPostSelected on the adapter's listener with the post captured at construction, exactly
 * as the open and comment listeners in this package do.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostMenuClickListener implements View.OnClickListener {

    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostMenuClickListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onPostSelected(post);
    }
}
