/*
 * Selects the post captured at construction by passing it to the adapter listener's
 * onPostSelected; since the post is fixed, each bound post needs its own instance.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostOpenClickListener implements View.OnClickListener {

    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostOpenClickListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onPostSelected(post);
    }
}
