/*
 * Flips a post between its original and current text on each click and writes the chosen text into
 * one of two holder views, clearing the other.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostTextToggleListener implements View.OnClickListener {

    public final SocialPost post;
    public final SocialPostsAdapter.SocialPostViewHolder holder;

    public SocialPostTextToggleListener(SocialPost post, SocialPostsAdapter.SocialPostViewHolder holder) {
        this.post = post;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        post.setShow_original_text(!post.isShow_original_text());

        // Media type 1 puts the text in mediaCaption; every other type puts it in caption, so
        // exactly one of the two views holds text after a click.
        if (post.getMedia_type() == 1) {
            holder.mediaCaption.setText(
                    String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText())
            );

            holder.caption.setText("");

        } else {
            holder.caption.setText(
                    String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText())
            );

            holder.mediaCaption.setText("");
        }
    }
}
